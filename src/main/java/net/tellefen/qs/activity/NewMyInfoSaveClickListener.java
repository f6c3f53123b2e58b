/*
 * Closes the profile screen with RESULT_OK and an intent with no extras, so the caller receives
 * only the result code.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NewMyInfoSaveClickListener implements View.OnClickListener {
	final NewMyInfoActivity activity;

	NewMyInfoSaveClickListener(NewMyInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent data = new Intent();
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
