/*
 * Swallows every touch on the view it is attached to by returning true, so the view's own touch
 * handling never runs.
 */
package net.tellefen.qs.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeAllTouchListener implements View.OnTouchListener {
    final PersonInfoActivity activity;

    ConsumeAllTouchListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
