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
        int footerViewsCount = fragment.resultList.getFooterViewsCount();
        if (position >= fragment.resultList.getHeaderViewsCount() && position < (fragment.resultList.getCount() - footerViewsCount)) {
            if (position < fragment.resultAdapter.users.size()) {
                User user = fragment.resultAdapter.users.get(position);
                fragment.targetUser = user;
                Intent intent = CMethod.packOtherProfileIntent(fragment.j(),
                        user, "from_search", true);
                fragment.j().startActivityForResult(intent, 1017);
            }
        }
    }
}
