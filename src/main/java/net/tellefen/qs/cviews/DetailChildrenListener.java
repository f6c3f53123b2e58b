/*
 * Copies the chosen id into the detail view's premaritalSex field, puts the chosen name into
 * sexView, and sets the view's selected flag.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailChildrenListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailChildrenListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.premaritalSex = id;
        detailInfoView.sexView.setText(name);
        detailInfoView.selected = true;
    }
}
