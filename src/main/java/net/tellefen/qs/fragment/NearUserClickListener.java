package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.AdapterView;

import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;

/**
 * Opens another user's profile for a result when a row in the nearby list is tapped, and remembers
 * which user was chosen.
 */
class NearUserClickListener implements AdapterView.OnItemClickListener {
    final NearFragment fragment;

    NearUserClickListener(NearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Positions at or beyond the adapter's user count are ignored, so rows with no matching
        // user open nothing.
        if (position < this.fragment.nearbyAdapter.users.size()) {
            final User user = this.fragment.nearbyAdapter.users.get(position);
            // The intent is tagged from_near, and 1017 is the request code returned to the host
            // activity.
            this.fragment.getActivity().startActivityForResult(CMethod.packOtherProfileIntent(this.fragment.getActivity(), user, "from_near", true), 1017);
            // selectedUser is set after the launch and stays set until the next tap.
            this.fragment.selectedUser = user;
        }
    }
}
