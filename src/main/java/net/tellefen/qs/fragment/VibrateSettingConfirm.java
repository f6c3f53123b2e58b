package net.tellefen.qs.fragment;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.listener.SimpleClickListener;

class VibrateSettingConfirm implements SimpleClickListener {
    final Letter_Private_Fragment fragment;


    VibrateSettingConfirm(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void ok() {
        AppPrefs.setIgnoreGreeting(true);
        fragment.refreshRelations();
    }


    @Override
    public void cancle() {
    }
}
