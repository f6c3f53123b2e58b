/*
 * Stores the chosen id in the detail view's maritalStatus field, shows the chosen name in
 * marriageView, and sets the view's selected flag.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailHobbyListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailHobbyListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.maritalStatus = id;
        detailInfoView.marriageView.setText(name);
        detailInfoView.selected = true;
    }
}
