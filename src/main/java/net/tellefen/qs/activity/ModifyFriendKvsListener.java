/*
 * Key-value picker callback: the chosen code goes to workPlace, and its label goes to hobbyText
 * and the occupation text view.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;

class ModifyFriendKvsListener implements KvsListener {
	final ModifyFriendActivity activity;

	ModifyFriendKvsListener(ModifyFriendActivity activity) {
		this.activity = activity;
	}

	public void choiced(String code, String key) {
		activity.workPlace = code;
		activity.hobbyText = key;
		activity.occupationTv.setText(key);
	}
}
