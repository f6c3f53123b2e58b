/*
 * Copies touch-down and touch-up positions into PersonInfoActivity's shared downX/downY and
 * upX/upY fields and runs handleSwipe on release; all other actions are ignored.
 */
package net.tellefen.qs.activity;

import android.view.MotionEvent;
import android.view.View;

class TapTouchListener implements View.OnTouchListener {
    final PersonInfoActivity activity;

    TapTouchListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = motionEvent.getX();
                activity.downY = motionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
                activity.upX = motionEvent.getX();
                activity.upY = motionEvent.getY();
                activity.handleSwipe();
                break;
        }
        // Returning false passes the touch on to the view, so UP is delivered here only if the
        // view claimed the gesture at DOWN.
        return false;
    }
}
