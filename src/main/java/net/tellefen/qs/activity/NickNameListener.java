/*
 * Applies an edited nickname to SimplePrefercInfoActivity by writing it into the edit, saved and
 * current user copies and then into the nickname view.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.qs.utils.CMethod;

class NickNameListener implements SingleStringListener {
    final SimplePrefercInfoActivity activity;

    NickNameListener(final SimplePrefercInfoActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public void choiced(String result) {
        activity.modified = true;
        // Uses isEmptyOrZero rather than isEmpty, so a value rejected by that check changes
        // nothing but the modified flag.
        if (!CMethod.isEmptyOrZero(result)) {
            activity.editUser.setNick_name(result);
            activity.savedUser.setNick_name(result);
            activity.currentUser.setNick_name(result);
            activity.nicknameView.setText(result);
        }
    }
}
