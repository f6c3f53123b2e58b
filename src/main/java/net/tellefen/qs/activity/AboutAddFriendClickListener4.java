/*
 * Click handler that opens the picker from DialogUtils.showMinIncomePicker on the owning activity
 * and passes a SettingChoiceListener wrapping this handler to receive the choice.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

class AboutAddFriendClickListener4 implements View.OnClickListener {
    final AboutAddFriendActivity activity;

    AboutAddFriendClickListener4(AboutAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showMinIncomePicker(activity, new SettingChoiceListener(this));
    }
}
