/*
 * Pull-to-refresh handler for SearchFragment. Pulling is allowed only when PtrDefaultHandler
 * reports that the content can be pulled down.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SearchRefreshHandler implements PtrHandler {

    final SearchFragment fragment;

    SearchRefreshHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With pageIndex at 1, SearchResultListener clears the current results before adding the
        // first page.
        fragment.pageIndex = 1;
        fragment.loadSearchResults();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
