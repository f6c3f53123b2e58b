/*
 * Stores the chosen id in the detail view's income field, shows the chosen name in incomeView, and
 * sets the view's selected flag to true.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailRegionListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailRegionListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.income = id;
        detailInfoView.incomeView.setText(name);
        detailInfoView.selected = true;
    }
}
