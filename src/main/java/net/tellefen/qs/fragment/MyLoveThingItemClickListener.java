package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click listener for a list in MyLoveThingFragment. onItemClick has an empty body, so tapping
 * a row produces no action.
 */
class MyLoveThingItemClickListener implements AdapterView.OnItemClickListener {
    final MyLoveThingFragment fragment;

    MyLoveThingItemClickListener(MyLoveThingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    }
}
