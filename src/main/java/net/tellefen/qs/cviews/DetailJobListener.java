/*
 * Stores the chosen id in the detail view's charm field, shows the chosen name in charmView, and
 * sets the view's selected flag.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailJobListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailJobListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.charm = id;
        detailInfoView.charmView.setText(name);
        detailInfoView.selected = true;
    }
}
