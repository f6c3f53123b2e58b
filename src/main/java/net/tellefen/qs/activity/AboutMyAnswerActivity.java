/*
 * Shows the static about_answer_activity layout, with no views wired and no data loaded.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;

import net.tellefen.tcdsy.R;

public class AboutMyAnswerActivity  extends TrackedActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_answer_activity);
	}

}
