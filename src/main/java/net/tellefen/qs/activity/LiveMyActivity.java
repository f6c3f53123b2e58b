/*
 * Shows the same interest_my_activity layout as InterestMyActivity, on a TrackedActivity with no
 * behavior of its own.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;

import net.tellefen.tcdsy.R;

/**
 * Tab "生活习惯" of NewRegistMHomeActivity.
 */
public class LiveMyActivity extends TrackedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_my_activity);
    }
}
