/*
 * Item-click listener for a DetailsMyInfoFragment list whose onItemClick does nothing, so taps on
 * rows are accepted but have no effect.
 */
package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.AdapterView;

class DetailsInfoNoopItemClickListener implements AdapterView.OnItemClickListener {

    final DetailsMyInfoFragment fragment;

    DetailsInfoNoopItemClickListener(DetailsMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
