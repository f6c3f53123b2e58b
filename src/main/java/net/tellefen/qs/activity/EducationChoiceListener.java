/*
 * Applies an education choice from a key/value picker to SimplePrefercInfoActivity: it shows the
 * label and writes the key into the edit, saved and current user copies.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;
import net.tellefen.qs.utils.CMethod;

class EducationChoiceListener implements KvsListener {
    final SimplePrefercInfoActivity activity;

    EducationChoiceListener(final SimplePrefercInfoActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public void choiced(String key, String result) {
        // Set before the check, so even an empty choice marks the form modified.
        activity.modified = true;
        if (!CMethod.isEmpty(result)) {
            activity.educationView.setText(result);
            activity.editUser.setEducation_id(key);
            activity.savedUser.setEducation_id(key);
            activity.currentUser.setEducation_id(key);
        }
    }
}
