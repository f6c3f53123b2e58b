/*
 * Stores the chosen id in the detail view's childStatus field, shows the chosen name in
 * childLiveView, and sets the view's selected flag.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class DetailCarListener implements KvsListener {

    final DetailInfoView detailInfoView;

    DetailCarListener(DetailInfoView detailInfoView) {
        this.detailInfoView = detailInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        detailInfoView.childStatus = id;
        detailInfoView.childLiveView.setText(name);
        detailInfoView.selected = true;
    }
}
