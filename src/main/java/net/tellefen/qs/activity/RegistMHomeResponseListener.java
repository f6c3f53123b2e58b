/*
 * Response handler for a RegistMHomeActivity request. Every outcome dismisses the loading dialog.
 * Only a success with a non-zero flag goes further: it rewrites the saved registration marker to
 * step 2 and opens HomeActivity with from_tag "start_tag_regist".
 */
package net.tellefen.qs.activity;

import android.content.Intent;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;

class RegistMHomeResponseListener implements ResponseListener {

    final RegistMHomeActivity activity;

    /**
     * Chosen by whoever builds this listener. A value of 0 makes success do nothing beyond closing
     * the dialog.
     */
    final int flag;

    RegistMHomeResponseListener(RegistMHomeActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onError(String tag, String message) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String tag, String response) {
        activity.loadingDialog.dismiss();
        if (flag != 0) {
            // Stored as "userName##step##json"; mark the registration step as 2
            String registUserJson = AppPrefs.getLastRegisterModel();
            if (registUserJson != null) {
                // Keeps the user name and JSON but replaces the middle part, so "u##1##{json}"
                // becomes "u##2##{json}". With no saved marker, it is rebuilt from the activity's
                // model, or skipped if that is null.
                String[] s = registUserJson.split("##");
                AppPrefs.setLastRegisterModel(s[0] + "##2##" + s[2]);
            } else {
                if (activity.registModel != null) {
                    AppPrefs.setLastRegisterModel(activity.registModel
                            .getUser_name()
                            + "##2##"
                            + activity.registModel.toJSON());
                }
            }
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("from_tag", "start_tag_regist");
            activity.startActivity(intent);
        }
    }
}
