/*
 * Records where a touch starts and ends in PersonInfoActivity's shared downX/downY and upX/upY
 * fields, then lets handleSwipe judge the gesture on release.
 */
package net.tellefen.qs.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final PersonInfoActivity activity;

    ConsumeTouchListener(PersonInfoActivity active) {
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
        // Returning true claims the gesture at DOWN, so its later events, including UP, reach this
        // listener and the view's own handling is skipped.
        return true;
    }
}
