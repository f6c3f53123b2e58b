/*
 * Switches the strip's pager to the tab index this listener was built with when that tab is
 * clicked.
 */
package net.tellefen.qs.cviews;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final int index;
    final PagerSlidingTabStrip strip;

    TabClickListener(PagerSlidingTabStrip psts, int i) {
        strip = psts;
        index = i;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(index);
    }
}
