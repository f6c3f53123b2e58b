/*
 * Opens the profile of the user at the tapped list position in FindLoverActivity. The intent comes
 * from CMethod.packOtherProfileIntent, tagged "from_findlove" with the flag false.
 */
package net.tellefen.qs.activity;

import android.view.View;
import android.widget.AdapterView;

import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;

class FindLoverItemClickListener implements AdapterView.OnItemClickListener {
    final FindLoverActivity activity;

    FindLoverItemClickListener(FindLoverActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adView, View view, int position, long id) {

        // The cast assumes recommendAdapter holds User items, as FindLoverUsersListener fills it.
        User user = (User) this.activity.recommendAdapter.getItem(position);
        this.activity.startActivity(
                CMethod.packOtherProfileIntent(this.activity, user, "from_findlove", false));
    }

}
