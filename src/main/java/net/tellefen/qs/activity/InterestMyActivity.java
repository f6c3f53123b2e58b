/*
 * Shows the interest_my_activity layout as a screen, with no logic beyond what TrackedActivity
 * adds.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;

import net.tellefen.tcdsy.R;

/**
 * Tab "兴趣爱好" of NewRegistMHomeActivity.
 */
public class InterestMyActivity extends TrackedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_my_activity);
    }
}
