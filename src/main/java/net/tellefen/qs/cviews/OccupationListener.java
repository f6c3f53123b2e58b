package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

/**
 * Stores the chosen id as the base view's bloodType, shows the chosen name in bloodView, and sets
 * the view's selected flag.
 */
class OccupationListener implements KvsListener {

    final BaseInfoView baseInfoView;

    OccupationListener(BaseInfoView baseInfoView) {
        this.baseInfoView = baseInfoView;
    }

    @Override
    public void choiced(String id, String name) {
        baseInfoView.bloodType = id;
        baseInfoView.bloodView.setText(name);
        baseInfoView.selected = true;
    }
}
