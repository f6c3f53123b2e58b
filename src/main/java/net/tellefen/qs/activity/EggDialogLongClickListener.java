/*
 * On a long click, builds a new untitled, centered dialog from the egg_dialog layout, lets
 * UserInfoActivity fill it through showChannelInfo, stores it in the activity's eggDialog field
 * and shows it.
 */
package net.tellefen.qs.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.tellefen.tcdsy.R;

class EggDialogLongClickListener implements View.OnLongClickListener {
    final UserInfoActivity activity;

    EggDialogLongClickListener(final UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        // A fresh dialog replaces any earlier one on each long click; DialogDismissClickListener
        // closes whichever one this field holds.
        activity.eggDialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView.
        activity.eggDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.egg_dialog, null);
        activity.eggDialog.setContentView(dialogView);
        activity.showChannelInfo(dialogView);
        activity.eggDialog.setContentView(dialogView);
        Window dialogWindow = activity.eggDialog.getWindow();
        WindowManager.LayoutParams dialogWindowLp = dialogWindow
                .getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is the display width minus 50 pixels, e.g. 1030 on a 1080-pixel-wide display.
        dialogWindowLp.width = activity.getWindowManager().getDefaultDisplay()
                .getWidth() - 50;
        dialogWindowLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setAttributes(dialogWindowLp);
        activity.eggDialog.setCanceledOnTouchOutside(true);
        activity.eggDialog.show();
        // Returning false leaves the long click unconsumed, so the view may still deliver a normal
        // click.
        return false;
    }
}
