/*
 * Stores the chosen id in the detail view's parentsLiveWith field, shows the chosen name in
 * withParentsLiveView, and sets the view's selected flag to true.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailHousingListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailHousingListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.parentsLiveWith = id;
        detailInfoView.withParentsLiveView.setText(name);
        detailInfoView.selected = true;
    }
}
