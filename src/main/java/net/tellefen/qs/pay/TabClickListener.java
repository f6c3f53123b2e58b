/*
 * Handles a click on a bottom tab when that tab is not already selected. It resets the old tab's
 * colour and icon, has FunctionTabs show the matching fragment, highlights the clicked tab and
 * makes it the owner's selectedTab, then notifies the OnTabSelectedListener. The tab's index and
 * holder come from the view tags set in the FunctionTabs constructor.
 */
package net.tellefen.qs.pay;

import android.view.View;

import net.tellefen.qs.config.ItemHolder;
import net.tellefen.tcdsy.R;

class TabClickListener implements View.OnClickListener {
    final FunctionTabs owner;
    final FunctionTabs.OnTabSelectedListener listener;
    final int index;

    TabClickListener(FunctionTabs owner, int index, FunctionTabs.OnTabSelectedListener listener) {
        this.owner = owner;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ItemHolder tab = (ItemHolder) v.getTag(R.integer.tag_id_1);
        if (owner.selectedTab != tab) {
            owner.selectedTab.titleView.setTextColor(owner.activity.getResources().getColor(R.color.tab_text_color_default));
            int indexFromTo = (int) owner.selectedTab.rootView.getTag();
            owner.selectedTab.iconView.setImageResource(owner.normalIcons[indexFromTo]);
            int selected = (int) v.getTag();
            owner.showFragment(selected, indexFromTo);
            ItemHolder holder = (ItemHolder) v.getTag(R.integer.tag_id_1);
            holder.titleView.setTextColor(owner.activity.getResources().getColor(R.color.app_color));
            // index is the position given at construction and equals the view's plain tag, so both
            // refer to the same tab.
            holder.iconView.setImageResource(owner.selectedIcons[index]);
            owner.selectedTab = holder;
            listener.onTabSelected(selected);
        }
    }
}
