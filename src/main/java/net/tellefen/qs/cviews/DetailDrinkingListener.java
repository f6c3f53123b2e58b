/*
 * Stores the chosen id in the detail view's yiDiLian field, shows the chosen name in
 * placeOtherLoveView, and sets the view's selected flag.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailDrinkingListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailDrinkingListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.yiDiLian = id;
        detailInfoView.placeOtherLoveView.setText(name);
        detailInfoView.selected = true;
    }
}
