/*
 * Applies an intimate-behavior choice from a key/value picker to SimplePrefercInfoActivity: it
 * shows the label and writes the key into the saved, edit and current user copies.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;
import net.tellefen.qs.utils.CMethod;

class IntimateBehaviorChoiceListener implements KvsListener {
    final SimplePrefercInfoActivity activity;

    IntimateBehaviorChoiceListener(final SimplePrefercInfoActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public void choiced(String key, String result) {
        // Set before the check, so even an empty choice marks the form modified.
        activity.modified = true;
        if (!CMethod.isEmpty(result)) {
            activity.premaritalSexView.setText(result);
            activity.savedUser.setWill_intimate_behavior_id(key);
            activity.editUser.setWill_intimate_behavior_id(key);
            activity.currentUser.setWill_intimate_behavior_id(key);
        }
    }
}
