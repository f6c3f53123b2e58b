/*
 * Opens the minimum-education picker for the stored AboutAddFriendActivity on click, passing a
 * ChoiceUpdateListener that wraps this listener as the picker's callback.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

class AboutAddFriendClickListener3 implements View.OnClickListener {
    final AboutAddFriendActivity activity;

    AboutAddFriendClickListener3(AboutAddFriendActivity active) {
        activity = active;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showMinEducationPicker(activity, new ChoiceUpdateListener(AboutAddFriendClickListener3.this));
    }
}
