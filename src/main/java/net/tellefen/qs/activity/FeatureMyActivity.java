/*
 * Only inflates the interest_my_activity layout when created; this class adds no other behaviour.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;

import net.tellefen.tcdsy.R;

public class FeatureMyActivity extends TrackedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_my_activity);
    }

}
