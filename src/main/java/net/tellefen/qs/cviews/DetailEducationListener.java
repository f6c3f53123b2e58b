/*
 * Stores the chosen id in the detail view's diploma field, shows the chosen name in educationView,
 * and sets the view's selected flag to true.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailEducationListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailEducationListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.diploma = id;
        detailInfoView.educationView.setText(name);
        detailInfoView.selected = true;
    }
}
