/*
 * Stores the chosen id in the detail view's houseStatus field, shows the chosen name in
 * housingView, and sets the view's selected flag.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailSmokingListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailSmokingListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.houseStatus = id;
        detailInfoView.housingView.setText(name);
        detailInfoView.selected = true;
    }
}
