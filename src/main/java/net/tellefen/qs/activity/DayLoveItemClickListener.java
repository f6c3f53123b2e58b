/*
 * Opens the profile of the user at the tapped list position in DayLoveActivity. The intent is
 * built by CMethod.packOtherProfileIntent, tagged with the source key "from_daylove" and the flag
 * false.
 */
package net.tellefen.qs.activity;

import android.view.View;
import android.widget.AdapterView;

import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;

class DayLoveItemClickListener implements AdapterView.OnItemClickListener {

    final DayLoveActivity activity;

    DayLoveItemClickListener(DayLoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The cast assumes recommendAdapter holds User items, which is what DayLoveUsersListener
        // puts into it.
        User user = (User) this.activity.recommendAdapter.getItem(position);
        this.activity.startActivity(CMethod.packOtherProfileIntent(
                activity, user, "from_daylove", false));
    }
}
