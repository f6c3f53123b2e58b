package net.tellefen.qs.fragment;

import android.view.View;

class MyLoveThingSaveClickListener implements View.OnClickListener {
    final MyLoveThingFragment fragment;

    MyLoveThingSaveClickListener(MyLoveThingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The adapter's current character and hobby selections are copied into the fragment before
     * uploadInfo runs.
     */
    @Override
    public void onClick(final View v) {
        fragment.characterItems = fragment.adapter.getCharacterItems();
        fragment.hobbyItems = fragment.adapter.getHobbyItems();
        fragment.uploadInfo("http://api.app.example/user/profile_update");
    }
}
