/*
 * Applies a picked key-value choice to the activity reached through outer: value becomes
 * educationId, key is shown in collegeText, and changed is set.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;

class ChoiceUpdateListener implements KvsListener {
    final AboutAddFriendClickListener3 outer;

    ChoiceUpdateListener(AboutAddFriendClickListener3 outer) {
        this.outer = outer;
    }

	@Override
	public void choiced(String value, String key) {
        outer.activity.educationId = value;
        outer.activity.collegeText.setText(key);
        outer.activity.changed = true;
	}
}
