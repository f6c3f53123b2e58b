/*
 * Click listener that closes UserInfoActivity's egg dialog; the isShowing check makes a click on
 * an already closed dialog do nothing.
 */
package net.tellefen.qs.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final UserInfoActivity userInfoActivity;

    DialogDismissClickListener(final UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        if (userInfoActivity.eggDialog.isShowing()) {
            userInfoActivity.eggDialog.dismiss();
        }
    }
}
