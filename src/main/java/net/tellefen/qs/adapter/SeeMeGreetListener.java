/*
 * Receives the outcome of one greeting sent from SeeMeAdapter.onClick for the given OtherSeeMe
 * entry. A success dismisses the dialog first, then records and logs the greeting and shows the
 * greeting toast. It then marks the entry with isExtra "1", refreshes its time in
 * RelationRepository and redraws the list. Failures only record the error with code 6 and dismiss
 * the dialog, with no toast.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.RelationRepository;

class SeeMeGreetListener implements ResponseListener {
    final SeeMeAdapter adapter;
    final LoadingDialog dialog;
    final OtherSeeMe seeMe;

    SeeMeGreetListener(SeeMeAdapter adapter, LoadingDialog dialog, OtherSeeMe seeMe) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.seeMe = seeMe;
    }

    @Override
    public void onSuccess(String tag, String response) {
        dialog.dismiss();

        CMethod.greetSuccess(seeMe.getUser_name());
        LogReporter.logHelloTo(adapter.activity, seeMe.getUser_name(), "6");
        CMethod.greetToast(adapter.activity);

        // With isExtra "1", SeeMeAdapter.isGreetable enables the button only while canGreet allows
        // this user.
        seeMe.setIsExtra("1");
        RelationRepository.refreshOtherSeeMeTime(adapter.activity, seeMe.getUser_name());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        CMethod.recordSendGreetError(adapter.activity, 6,  result != null ? result.getMessage() : null);
        dialog.dismiss();
    }

    @Override
    public void onError(String tag, String errorMsg) {
        CMethod.recordSendGreetError(adapter.activity, 6,  errorMsg);
        dialog.dismiss();
    }
}
