/*
 * Records a picked income on the activity reached through the wrapping
 * AboutAddFriendClickListener4: the key goes to salaryId and the label to incomeText, and the form
 * is marked modified.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;

class SettingChoiceListener implements KvsListener {
    final AboutAddFriendClickListener4 activity;

    SettingChoiceListener(final AboutAddFriendClickListener4 executeSearch) {
        this.activity = executeSearch;
    }

    @Override
    public void choiced(String key, String value) {
        activity.activity.salaryId = key;
        activity.activity.incomeText.setText(value);
        activity.activity.modified = true;
    }
}
