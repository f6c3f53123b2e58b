/*
 * Applies an income choice from a key/value picker to SimplePrefercInfoActivity: it shows the
 * label and writes the key into the edit, saved and current user copies.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;
import net.tellefen.qs.utils.CMethod;

class SalaryChoiceListener implements KvsListener {
    final SimplePrefercInfoActivity activity;

    SalaryChoiceListener(final SimplePrefercInfoActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public void choiced(String key, String result) {
        // Set before the check, so even an empty choice marks the form modified.
        activity.modified = true;
        if (!CMethod.isEmpty(result)) {
            activity.incomeView.setText(result);
            activity.editUser.setSalary_id(key);
            activity.savedUser.setSalary_id(key);
            activity.currentUser.setSalary_id(key);
        }
    }
}
