/*
 * Applies a weight picked as a single string, with no empty check: it shows the value with a 斤
 * suffix and writes the raw value into the edit, saved and current user copies.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.SingleStringListener;

class WeightChoiceListener implements SingleStringListener {
    final SimplePrefercInfoActivity activity;

    WeightChoiceListener(final SimplePrefercInfoActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public void choiced(String result) {
        activity.modified = true;
        activity.weightView.setText(result + " 斤");
        activity.editUser.setUser_weight(result);
        activity.savedUser.setUser_weight(result);
        activity.currentUser.setUser_weight(result);
    }
}
