/*
 * Item-click listener for a list in BaseMyInfoFragment. Its onItemClick body is empty, so tapping
 * a row produces no action.
 */
package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.AdapterView;

class BaseMyInfoItemClickListener implements AdapterView.OnItemClickListener {
    final BaseMyInfoFragment fragment;

    BaseMyInfoItemClickListener(BaseMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    }
}
