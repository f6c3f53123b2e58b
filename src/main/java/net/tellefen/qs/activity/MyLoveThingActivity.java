/*
 * Hosts MyLoveThingFragment in the fragment_all container, passing it a fixed "from" argument, and
 * forwards every activity result to that fragment.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;

import net.tellefen.qs.fragment.MyLoveThingFragment;
import net.tellefen.tcdsy.R;

public class MyLoveThingActivity extends TrackedActivity {
    private MyLoveThingFragment loveThingFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the fragment without calling super; loveThingFragment is set in
        // onCreate, which runs first.
        loveThingFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_fragment);

        loveThingFragment = new MyLoveThingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "图文定制");
        loveThingFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_all, loveThingFragment).commit();
    }
}
