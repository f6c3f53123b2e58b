/*
 * Base for time-stepped motion: subclasses implement onUpdate and onPositionChanged, and
 * TickHandler calls onUpdate for message 1000. lastTime must be set before the first advance.
 */
package net.tellefen.qs.cviews;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class MotionAnimator {
    protected boolean running = false;
    protected float acceleration;
    protected float velocity;
    protected float position;
    protected long startTime;
    protected long lastTime;
    protected final Handler handler = new TickHandler();

    protected abstract void onUpdate();

    protected abstract void onPositionChanged(float progress);

    /**
     * Applies constant acceleration over the elapsed seconds. For dt 0.1, velocity 100 and
     * acceleration -200, position grows by 10 - 1 = 9 and velocity becomes 80.
     */
    protected void advance() {
        final long now = SystemClock.uptimeMillis();
        final float dt = (now - lastTime) / 1000.0f;
        final float dv = dt * acceleration;
        final float ds = dt * velocity;
        final float dp = 0.5f * dv * dt;
        position += ds + dp;
        velocity += dv;
        lastTime = now;
    }

    private class TickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    onUpdate();
                    break;
            }
        }
    }
}
