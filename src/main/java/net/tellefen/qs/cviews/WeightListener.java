package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.SingleStringListener;

/**
 * Stores the chosen text as the base view's weight, shows it followed by a space and the fixed
 * unit label, then sets selected.
 */
class WeightListener implements SingleStringListener {

    final BaseInfoView baseInfoView;

    WeightListener(BaseInfoView baseInfoView) {
        this.baseInfoView = baseInfoView;
    }

    @Override
    public void choiced(String text) {
        baseInfoView.weight = text;
        baseInfoView.weightView.setText(text + " 斤");
        baseInfoView.selected = true;
    }
}
