package net.tellefen.qs.fragment;

import android.view.View;

class ProfileUpdateClickListener implements View.OnClickListener {
    final BaseMyInfoFragment fragment;


    ProfileUpdateClickListener(BaseMyInfoFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.saveUserInfo("http://api.example/user/profile_update");
    }
}
