/*
 * Volley error callback for a search request. It closes the loading dialog, ends any
 * pull-to-refresh and shows the paging helper's load-error state, the same steps as
 * SearchResultListener.onError.
 */
package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchErrorListener implements Response.ErrorListener {

    final SearchFragment fragment;

    SearchErrorListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingDialog.dismiss();
        fragment.refreshLayout.refreshComplete();
        fragment.listPagingHelper.showLoadError(fragment);
    }
}
