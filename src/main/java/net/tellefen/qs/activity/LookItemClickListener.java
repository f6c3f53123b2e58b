/*
 * Opens the profile of a tapped visitor in AboutMyLookActivity. The list position indexes the
 * activity's visitors list, and the packed intent starts with request code 1017.
 */
package net.tellefen.qs.activity;

import android.view.View;
import android.widget.AdapterView;

import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.utils.CMethod;

class LookItemClickListener implements AdapterView.OnItemClickListener {
    final AboutMyLookActivity activity;

    LookItemClickListener(final AboutMyLookActivity aboutMyLookActivity) {
        this.activity = aboutMyLookActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        OtherSeeMe user = activity.visitors.get(position);
        // Passes the key from_search with the value true into CMethod.packOtherSeeMeIntent.
        activity.startActivityForResult(CMethod.packOtherSeeMeIntent(
                activity, user, "from_search", true),
                1017);
    }
}
