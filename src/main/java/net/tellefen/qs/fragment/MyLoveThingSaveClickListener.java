package net.tellefen.qs.fragment;

import android.view.View;

class MyLoveThingSaveClickListener implements View.OnClickListener {
    final MyLoveThingFragment fragment;

    MyLoveThingSaveClickListener(MyLoveThingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The adapter's current character and hobby selections are copied into the fragment before
     * saveSelections runs.
     */
    @Override
    public void onClick(final View v) {
        fragment.characterItems = fragment.adapter.refreshPersonalities();
        fragment.hobbyItems = fragment.adapter.refreshInterests();
        MyLoveThingFragment.saveSelectionsFor(fragment, "http://api.app.example/user/profile_update");
    }
}
