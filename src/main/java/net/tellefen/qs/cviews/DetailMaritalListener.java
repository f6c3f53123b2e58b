/*
 * Stores the chosen id in the detail view's iLikeType field, shows the chosen name in
 * loveOppositeView, and sets the view's selected flag.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailMaritalListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailMaritalListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.iLikeType = id;
        detailInfoView.loveOppositeView.setText(name);
        detailInfoView.selected = true;
    }
}
