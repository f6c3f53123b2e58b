/*
 * Shows the interest_my_activity layout as a tracked screen, with no further logic of its own.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;

import net.tellefen.tcdsy.R;

public class LoveMyActivity extends TrackedActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_my_activity);
	}

	

}
