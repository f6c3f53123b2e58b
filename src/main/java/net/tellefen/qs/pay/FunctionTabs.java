/*
 * Drives a bottom tab bar. The constructor binds each given view id to an ItemHolder, sets its
 * title, icon and click listener, and highlights tab 0. Switching, through selectTab or a
 * TabClickListener, restyles the old and new tabs and calls showFragment. showFragment hides the
 * previous fragment and shows the target, creating and adding it under its fixed tag the first
 * time. Each tab's index lives in its view's plain tag and its holder under R.integer.tag_id_1,
 * and every selection path reads them back from there.
 */
package net.tellefen.qs.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.tellefen.qs.config.ItemHolder;
import net.tellefen.qs.fragment.BaseFragment;
import net.tellefen.qs.fragment.LetterFragment;
import net.tellefen.qs.fragment.NearFragment;
import net.tellefen.qs.fragment.NewAboutMeActivity;
import net.tellefen.qs.fragment.PredestineFragment;
import net.tellefen.qs.fragment.SearchFragment;
import net.tellefen.tcdsy.R;

/**
 * 底部的功能
 */
public class FunctionTabs {
    /**
     * Tab holders keyed by position 0..n-1, in the order of the tabIds passed in.
     */
    private SparseArray<ItemHolder> tabs = new SparseArray<>();
    /**
     * Fragment tags by tab index. createFragment builds the fragment for the same index, so
     * findFragmentByTag finds it again on later switches.
     */
    private String[] fragmentTags = new String[]{"RecommendFragment", "SearchFragment", "LetterFragment", "NearFragment", "new_me"};
    private ViewGroup container;
    private FragmentManager fragmentManager;
    Activity activity;

    /**
     * The highlighted tab, left package-visible so TabClickListener can update it directly. It is
     * set to tab 0 at the end of the constructor when any tab exists.
     */
    ItemHolder selectedTab;

    /**
     * Icon arrays indexed by tab position. These arrays, titles and fragmentTags each hold five
     * entries, so tabIds can hold at most five ids.
     */
    int[] normalIcons;
    int[] selectedIcons;
    private String[] titles;

    public FunctionTabs(Activity activity, FragmentManager fragmentManager, ViewGroup container,
                        int[] tabIds, final OnTabSelectedListener listener) {
        this.activity = activity;
        this.container = container;
        this.fragmentManager = fragmentManager;
        titles = new String[]{activity.getResources().getString(R.string.function_name_predestine),
                activity.getResources().getString(R.string.function_name_search),
                activity.getResources().getString(R.string.function_name_letter),
                activity.getResources().getString(R.string.function_name_near),
                activity.getResources().getString(R.string.function_name_my)
        };
        normalIcons = new int[]{R.mipmap.main_heart_n, R.mipmap.main_search_n, R.mipmap.main_email_n, R.mipmap.main_location_n,
                R.mipmap.tab2_n};
        selectedIcons = new int[]{R.mipmap.main_heart_p, R.mipmap.main_search_p, R.mipmap.main_email_p, R.mipmap.main_location_p,
                R.mipmap.main_me_p};
        // The index goes into the plain tag, read by getSelectedIndex, getCurrentFragment and the
        // selection code. The holder goes under tag_id_1, where TabClickListener reads it.
        for (int i = 0; i < tabIds.length; i++) {
            ItemHolder tab = new ItemHolder();
            tab.rootView = activity.findViewById(tabIds[i]);
            tab.rootView.setTag(i);
            tab.rootView.setTag(R.integer.tag_id_1, tab);
            tab.rootView.setOnClickListener(new TabClickListener(this, i, listener));
            tab.titleView = (TextView) tab.rootView.findViewById(R.id.tv_function_name);
            tab.subtitleView = (TextView) tab.rootView.findViewById(R.id.tv_msg_count);
            tab.iconView = (ImageView) tab.rootView.findViewById(R.id.iv_function_icon);
            tab.titleView.setText(titles[i]);
            // selectedTab is still null inside this loop, so every tab starts with its normal
            // icon, and tab 0 is switched to its selected icon after the loop.
            if (selectedTab != tab) {
                tab.iconView.setImageResource(normalIcons[i]);
            }
            tabs.append(i, tab);
            // Starts every badge empty and hidden.
            setBadgeCount(i, 0);
        }
        if (null != tabs && tabs.size() > 0) {
            selectedTab = tabs.get(0);
            selectedTab.iconView.setImageResource(selectedIcons[0]);
            selectedTab.titleView.setTextColor(this.activity.getResources().getColor(R.color.app_color));
        }
    }

    /**
     * select and last are tab indexes. Fragments already added are only hidden, never removed, so
     * each tab's fragment keeps its state across switches. commitAllowingStateLoss lets a switch
     * go through even after the activity's state has been saved.
     */
    final void showFragment(int select, int last) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment shownFragment = fragmentManager.findFragmentByTag(fragmentTags[last]);
        Fragment targetFragment = fragmentManager.findFragmentByTag(fragmentTags[select]);
        if (null != targetFragment) {
            if (null != shownFragment) {
                transaction.hide(shownFragment);
            }
            transaction.show(targetFragment);
        } else {
            targetFragment = createFragment(select);
            if (null != shownFragment) {
                transaction.hide(shownFragment);
            }
            if (null != targetFragment) {
                transaction.add(container.getId(), targetFragment, fragmentTags[select]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Index 0, and any index not listed here, falls to the default case.
     */
    private Fragment createFragment(int index) {
        BaseFragment fragment;
        switch (index) {
            case 1:
                fragment = new SearchFragment();
                break;
            case 2:
                fragment = new LetterFragment();
                break;
            case 3:
                fragment = new NearFragment();
                break;
            case 4:
                fragment = new NewAboutMeActivity();
                break;
            default:
                fragment = new PredestineFragment();
                break;
        }
        return fragment;
    }

    /**
     * Returns null when no tab is selected or when the selected tab's fragment has not been added
     * yet.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        if (null != selectedTab) {
            int index = (int) selectedTab.rootView.getTag();
            fragment = fragmentManager.findFragmentByTag(fragmentTags[index]);
        }
        return fragment;
    }

    public void clearBadge(int index) {
        // Only the upper bound is checked, so an index equal to or above the tab count is ignored.
        if (tabs.size() > index) {
            ItemHolder item = tabs.get(index);
            item.subtitleView.setText("");
            item.subtitleView.setVisibility(View.INVISIBLE);
        }
    }

    public void setBadgeCount(int index, int count) {
        if (tabs.size() > index) {
            ItemHolder item = tabs.get(index);
            if (count > 0) {
                item.subtitleView.setText("" + count);
                item.subtitleView.setVisibility(View.VISIBLE);
            } else {
                item.subtitleView.setText("");
                item.subtitleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * badge must parse as an integer, or a NumberFormatException escapes. For example, "150" shows
     * "99+" and "7" shows "7". "0" is shown and visible, unlike with setBadgeCount.
     */
    public void setBadgeText(int index, String badge) {
        if (tabs.size() > index) {
            ItemHolder item = tabs.get(index);
            int badgeNumber = Integer.parseInt(badge);
            if (badgeNumber > 99) {
                item.subtitleView.setText("99+");
            } else {
                item.subtitleView.setText(badge);
            }
            item.subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns -1 when no tab exists.
     */
    public int getSelectedIndex() {
        return selectedTab != null ? (int) selectedTab.rootView.getTag() : -1;
    }

    /**
     * Programmatic counterpart of TabClickListener.onClick, with the same restyle-and-switch
     * steps, but it does not notify the OnTabSelectedListener. Selecting the current tab does
     * nothing.
     */
    public void selectTab(int selected) {
        ItemHolder holder = tabs.get(selected);
        if (selectedTab != holder) {
            selectedTab.titleView.setTextColor(activity.getResources().getColor(R.color.tab_text_color_default));
            int indexFromTo = (int) selectedTab.rootView.getTag();
            selectedTab.iconView.setImageResource(normalIcons[indexFromTo]);
            showFragment(selected, indexFromTo);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.app_color));
            holder.iconView.setImageResource(selectedIcons[selected]);
            selectedTab = holder;
        }
    }

    /**
     * Called by TabClickListener after a user click has switched tabs.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
