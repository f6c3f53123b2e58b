/*
 * Returns true for every event, consuming all touches, so the attached view's own touch handling
 * is skipped.
 */
package net.tellefen.qs.activity;

import android.view.MotionEvent;
import android.view.View;

class NewMyInfoTouchListener implements android.view.View.OnTouchListener {
	final NewMyInfoActivity activity;

	NewMyInfoTouchListener(NewMyInfoActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
