/*
 * Receives a chosen string, shows it in the base info view's nickView and sets that view's
 * selected flag to true.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.SingleStringListener;

class BaseInfoSingleListener implements SingleStringListener {

    final BaseInfoView baseInfoView;

    BaseInfoSingleListener(BaseInfoView baseInfoView) {
        this.baseInfoView = baseInfoView;
    }

    @Override
    public void choiced(String text) {
        baseInfoView.nickView.setText(text);
        baseInfoView.selected = true;
    }
}
