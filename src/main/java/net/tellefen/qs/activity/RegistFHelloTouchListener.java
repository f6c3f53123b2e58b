/*
 * Touch listener that recolors the say-hi button's text. The text turns white when the finger
 * lifts and takes the regist button text color on any other action, such as down, move or cancel.
 * Returning false leaves the event unconsumed, so normal click handling still runs.
 */
package net.tellefen.qs.activity;

import android.view.MotionEvent;
import android.view.View;

import net.tellefen.tcdsy.R;

class RegistFHelloTouchListener implements View.OnTouchListener {

    final RegistFHelloActivity activity;

    RegistFHelloTouchListener(RegistFHelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.sayHiButton.setTextColor(activity.getResources().getColor(
                    R.color.white));
        } else {
            activity.sayHiButton
                    .setTextColor(activity
                            .getResources()
                            .getColor(
                                    R.color.login_action_area_regist_btn_text_color));
        }
        return false;
    }
}
