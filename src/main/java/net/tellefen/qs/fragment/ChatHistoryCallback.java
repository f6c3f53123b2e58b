package net.tellefen.qs.fragment;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.listener.ResponseListener;

class ChatHistoryCallback implements ResponseListener {
    final PrivateLetterItemClickListener parent;
    final Relation relation;


    ChatHistoryCallback(PrivateLetterItemClickListener parent, Relation relation) {
        this.parent = parent;
        this.relation = relation;
    }


    @Override
    public void onError(String s, String errorMessage) {
        parent.fragment.dismissLoadingDialog();
    }


    @Override
    public void onFailure(String s, BaseResult baseResult) {
        parent.fragment.dismissLoadingDialog();
    }


    @Override
    public void onSuccess(String rstCode, String result) {
        new Thread(new HistoryImportTask(this, result)).start();
    }
}
