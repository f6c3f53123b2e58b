/*
 * Click listener that saves the profile through DetailsMyInfoFragment.saveProfile, passing the
 * profile-update endpoint.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class ProfileUpdateClickListener2 implements View.OnClickListener {

    final DetailsMyInfoFragment fragment;

    ProfileUpdateClickListener2(DetailsMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveProfile("http://ap.dating.example/user/profile_update");
    }
}
