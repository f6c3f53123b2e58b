/*
 * Screen without a title bar that shows activity_trans_layout, logs when it appears, posts
 * FinishRunnable to its decor view 300 ms later and logs again when destroyed.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

public class TransParnActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window's features are fixed once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trans_layout);
		Logger2.debugLog("trans_activity_show");
		getWindow().getDecorView().postDelayed(new FinishRunnable(this), 300L);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger2.debugLog("trans_activity_finish");
	}
}
