/*
 * Stores the chosen id in the detail view's work field, shows the chosen name in workView, and
 * sets the view's selected flag to true.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailHometownListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailHometownListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.work = id;
        detailInfoView.workView.setText(name);
        detailInfoView.selected = true;
    }
}
