/*
 * Hosts DetailsMyInfoFragment in the all_fragment container, passing the argument "from" = "图文定制".
 * Every activity result is forwarded to that fragment without calling super.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;

import net.tellefen.qs.fragment.DetailsMyInfoFragment;
import net.tellefen.tcdsy.R;

public class DetailsMyInfoActivity extends TrackedActivity {

    private DetailsMyInfoFragment infoFragment;

    /**
     * Relies on infoFragment having been created in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        infoFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_fragment);
        infoFragment = new DetailsMyInfoFragment();
        Bundle b = new Bundle();
        b.putString("from", "图文定制");
        infoFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_all, infoFragment).commit();
    }
}
