package net.tellefen.qs.fragment;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.listener.SimpleClickListener;

class NotifySettingConfirm implements SimpleClickListener {
    final Letter_Private_Fragment fragment;


    NotifySettingConfirm(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void ok() {
        AppPrefs.setIgnoreNoId(true);
        fragment.refreshRelations();
    }


    @Override
    public void cancle() {
    }
}
