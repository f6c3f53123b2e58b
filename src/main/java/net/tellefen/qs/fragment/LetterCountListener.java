/*
 * Receives unread and expiring counts, writes them into LetterFragment's tab titles and redraws
 * the tab strip so the numbers show.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.listener.OnCountListener;

class LetterCountListener implements OnCountListener {

    final LetterFragment fragment;

    LetterCountListener(LetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void count(int unread, int expiring) {
        // 以下设置用于更新各界标题的显示数量
        if (fragment.pagerAdapter != null) {
            // Counts that arrive before pagerAdapter exists are dropped.
            fragment.pagerAdapter.setTitleCount(unread, expiring);
            fragment.tabStrip.notifyDataSetChanged();
        }
    }
}
