package net.tellefen.qs.fragment;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.listener.SimpleClickListener;

class MuteSettingConfirm implements SimpleClickListener {
    final Letter_Private_Fragment fragment;


    MuteSettingConfirm(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void ok() {
        AppPrefs.setIgnoreInconformityAge(true);
        fragment.refreshRelations();
    }


    @Override
    public void cancle() {
    }
}
