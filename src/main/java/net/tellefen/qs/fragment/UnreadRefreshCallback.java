package net.tellefen.qs.fragment;

import net.tellefen.qs.listener.GetMessageListener;

class UnreadRefreshCallback implements GetMessageListener {

    final PullRefreshHandler parent;


    UnreadRefreshCallback(PullRefreshHandler parent) {
        this.parent = parent;
    }


    @Override
    public void onFailure() {
        parent.fragment.ptrFrame.refreshComplete();
    }


    @Override
    public void onSuccess(String message) {
        parent.fragment.ptrFrame.refreshComplete();
        parent.fragment.refreshRelations();
    }
}
