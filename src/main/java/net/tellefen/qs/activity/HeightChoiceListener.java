/*
 * Applies a height picked as a single string, with no empty check: it shows the value and writes
 * it into the edit, saved and current user copies.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.SingleStringListener;

class HeightChoiceListener implements SingleStringListener {
    final SimplePrefercInfoActivity activity;

    HeightChoiceListener(final SimplePrefercInfoActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public void choiced(String result) {
        activity.modified = true;
        // Only the view gets the unit suffix, e.g. 170 shows as 170 cm while 170 is stored.
        activity.heightView.setText(result + " cm");
        activity.editUser.setUser_height(result);
        activity.savedUser.setUser_height(result);
        activity.currentUser.setUser_height(result);
    }
}
