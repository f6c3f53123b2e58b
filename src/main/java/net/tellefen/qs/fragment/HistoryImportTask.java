package net.tellefen.qs.fragment;

import org.json.JSONException;

class HistoryImportTask implements Runnable {
    final ChatHistoryCallback callback;
    final String json;


    HistoryImportTask(ChatHistoryCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }


    @Override
    public void run() {
        try {
            callback.parent.fragment.saveMessages(json);
            callback.parent.fragment.openPromotion(callback.relation);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            callback.parent.fragment.dismissLoadingDialog();
        }
    }
}
