/*
 * Next-step handler for the nickname page of registration. A valid nickname is stored on the
 * shared RegistModel, the model is set to index 2 and sent to RegistFProfessionActivity, and a
 * "##1##" progress marker is saved in AppPrefs.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class RegistFNicknameClickListener implements View.OnClickListener {

    final RegistFNicknameActivity activity;

    RegistFNicknameClickListener(RegistFNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nickname without spaces must be 2 to 8 characters long
        if (CMethod.isEmpty(activity.nicknameInput.getText()
                .toString().replace(" ", ""))
                || activity.nicknameInput.getText().toString()
                .replace(" ", "").length() <= 1
                || activity.nicknameInput.getText().toString()
                .replace(" ", "").length() >= 9) {
            ToastUtil.showToast("请正确输入昵称");
            return;
        }
        // The stored nickname keeps its spaces; only the length check strips them. For example, "a
        // b" counts as 2 characters and passes, but is stored as "a b".
        activity.registModel.setNick_name(activity.nicknameInput
                .getText().toString());
        Intent intent = new Intent(activity,
                RegistFProfessionActivity.class);
        activity.registModel.setIndex(2);
        intent.putExtra("registModel", activity.registModel);
        activity.startActivity(intent);
        // Saved as the user name, then "##1##", then the model JSON. RegistMHomeResponseListener
        // splits this format on "##".
        AppPrefs.setLastRegisterModel(activity.registModel.getUser_name()
                + "##1##" + activity.registModel.toJSON());
        // With a non-empty extra, this page finishes after launching the next one; otherwise it
        // stays on the back stack.
        if (!CMethod.isEmpty(activity.registModel.getExtra())) {
            activity.finish();
        }
    }

}
