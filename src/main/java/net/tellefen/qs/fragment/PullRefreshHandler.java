package net.tellefen.qs.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import net.tellefen.qs.helper.MessageHelper;

class PullRefreshHandler implements PtrHandler {
    final Letter_Private_Fragment fragment;


    PullRefreshHandler(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        new MessageHelper(fragment.getActivity(), new UnreadRefreshCallback(this)).pullMessages();
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View
            header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
