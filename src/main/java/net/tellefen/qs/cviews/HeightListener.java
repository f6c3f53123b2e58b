package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.SingleStringListener;

/**
 * Stores the chosen text as the base view's height and shows it with a " cm" suffix, so "170"
 * appears as "170 cm"; then sets selected.
 */
class HeightListener implements SingleStringListener {

    final BaseInfoView baseInfoView;

    HeightListener(BaseInfoView baseInfoView) {
        this.baseInfoView = baseInfoView;
    }

    @Override
    public void choiced(String text) {
        baseInfoView.height = text;
        baseInfoView.heightView.setText(text + " cm");
        baseInfoView.selected = true;
    }
}
