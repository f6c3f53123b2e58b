/*
 * Opens the profile of a tapped search result. It stores the user in otherUser and starts the
 * profile screen for a result with request code 1017.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFragment fragment;

    SearchItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int footerViewsCount = fragment.recyclerView.getFooterViewsCount();
        // Clicks on header and footer rows are ignored. The position then indexes
        // resultAdapter.users directly, after a bounds check; for example, position 3 with 10
        // users opens users.get(3).
        if (position >= fragment.recyclerView.getHeaderViewsCount() && position < (fragment.recyclerView.getCount() - footerViewsCount)) {
            if (position < fragment.resultAdapter.users.size()) {
                User user = fragment.resultAdapter.users.get(position);
                fragment.otherUser = user;
                Intent intent = CMethod.packOtherProfileIntent(fragment.getActivity(),
                        user, "from_search", true);
                fragment.getActivity().startActivityForResult(intent, 1017);
            }
        }
    }
}
