/*
 * Takes a picked birthday string, shows it in birthdayView, passes it to setAge and, through
 * CMethod.getConstellation, to setConstellation, then sets selected.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.qs.utils.CMethod;

class ConstellationListener implements SingleStringListener {

    final BaseInfoView baseInfoView;

    ConstellationListener(BaseInfoView baseInfoView) {
        this.baseInfoView = baseInfoView;
    }

    @Override
    public void choiced(String text) {
        baseInfoView.birthdayView.setText(text);
        baseInfoView.setAge(text);
        baseInfoView.setConstellation(CMethod.getConstellation(text));
        baseInfoView.selected = true;
    }
}
