/*
 * Listener for a confirm dialog in Letter_Private_Fragment. Confirming saves the
 * setIgnoreNoHeadPhoto preference as true and then refreshes the relations. Cancelling does
 * nothing.
 */
package net.tellefen.qs.fragment;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.listener.SimpleClickListener;

class LetterPrivateConfirmListener implements SimpleClickListener {
    final Letter_Private_Fragment fragment;

    LetterPrivateConfirmListener(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok() {
        AppPrefs.setIgnoreNoHeadPhoto(true);
        fragment.refreshRelations();
    }

    @Override
    public void cancle() {
    }
}
