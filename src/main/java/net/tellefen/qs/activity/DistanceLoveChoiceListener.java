/*
 * Applies a long-distance-relationship choice from a key/value picker to
 * SimplePrefercInfoActivity: it shows the label and writes the key into the edit, saved and
 * current user copies.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;
import net.tellefen.qs.utils.CMethod;

class DistanceLoveChoiceListener implements KvsListener {
    final SimplePrefercInfoActivity activity;

    DistanceLoveChoiceListener(final SimplePrefercInfoActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public void choiced(String key, String result) {
        activity.modified = true;
        // When CMethod.isEmpty reports the label empty, only the modified flag changes.
        if (!CMethod.isEmpty(result)) {
            activity.distanceLoveView.setText(result);
            activity.editUser.setWill_distance_love_id(key);
            activity.savedUser.setWill_distance_love_id(key);
            activity.currentUser.setWill_distance_love_id(key);
        }
    }
}
