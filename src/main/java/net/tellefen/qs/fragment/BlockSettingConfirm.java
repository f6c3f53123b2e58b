package net.tellefen.qs.fragment;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.listener.SimpleClickListener;

class BlockSettingConfirm implements SimpleClickListener {
    final Letter_Private_Fragment fragment;


    BlockSettingConfirm(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void ok() {
        AppPrefs.setIgnoreRemote(true);
        fragment.refreshRelations();
    }


    @Override
    public void cancle() {
    }
}
