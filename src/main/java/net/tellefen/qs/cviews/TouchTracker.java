/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on a GestureCallback, and create
 * picks the implementation by platform level. Each subclass wraps the one above it.
 * ScaleTouchTracker first feeds the event to a ScaleGestureDetector, MultiTouchTracker then
 * updates which pointer is followed, and SingleTouchTracker runs the drag and fling logic on that
 * pointer's coordinates, read through the overridable getEventX and getEventY. create sets the
 * callback after construction. A gesture needs an ACTION_DOWN first so that lastX, lastY and the
 * velocity tracker are set.
 */
package net.tellefen.qs.cviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchTracker {

    /**
     * The trackers call this without a null check, so it must be set, as create does, before any
     * event arrives.
     */
    GestureCallback listener;

    public static TouchTracker create(Context context, GestureCallback callback) {
        TouchTracker mTouchTracker;

        // Below API 5 only one pointer is handled, API 5 to 7 adds switching between pointers, and
        // API 8 and above adds pinch scaling on top of both.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            mTouchTracker = new SingleTouchTracker(context);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            mTouchTracker = new MultiTouchTracker(context);
        } else {
            mTouchTracker = new ScaleTouchTracker(context);

        }

        mTouchTracker.listener = callback;
        return mTouchTracker;
    }

    /**
     * 是否正在缩放
     */
    public abstract boolean isScaling();

    public abstract boolean onTouchEvent(MotionEvent event);

    public interface GestureCallback {
        void onFling(float x, float y, float velocityX, float velocityY);

        void onDrag(float dx, float dy);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

    // Api < 5 单点触控
    private static class SingleTouchTracker extends TouchTracker {
        /**
         * Distance in pixels, from ViewConfiguration, that movement from the down point must reach
         * before moves count as a drag.
         */
        final float touchSlop;
        /**
         * Lowest speed, in pixels per second, on either axis that turns the final lift into a
         * fling.
         */
        final float minFlingVelocity;
        /**
         * The last point reported as a drag. Until a drag starts it stays at the down position, so
         * the slop test measures total movement from there.
         */
        float lastX;
        float lastY;
        private boolean dragging;
        private VelocityTracker velocityTracker;

        public SingleTouchTracker(Context context) {
            final ViewConfiguration vc = ViewConfiguration.get(context);
            minFlingVelocity = vc.getScaledMinimumFlingVelocity();
            touchSlop = vc.getScaledTouchSlop();
        }

        @Override
        public boolean isScaling() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                    lastX = getEventX(event);
                    lastY = getEventY(event);
                    dragging = false;
                    break;

                case MotionEvent.ACTION_MOVE: {
                    float x = getEventX(event);
                    float y = getEventY(event);
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // For example, with a slop of 8 and a move of dx 6 and dy 6, the distance is
                    // about 8.49, so dragging starts and the first onDrag gets the full 6, 6.
                    if (!dragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop
                        dragging = (float) Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    // Only while dragging do lastX and lastY advance and moves reach the velocity
                    // tracker, so small moves before the slop is reached pile up into the first
                    // delta.
                    if (dragging) {
                        listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;
                        if (null != velocityTracker) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        if (null != velocityTracker) {
                            lastX = getEventX(event);
                            lastY = getEventY(event);

                            // Compute velocity in pixels per second
                            velocityTracker.addMovement(event);
                            velocityTracker.computeCurrentVelocity(1000);

                            final float vX = velocityTracker.getXVelocity();
                            final float vY = velocityTracker.getYVelocity();

                            // If the velocity reaches minVelocity,
                            // perform a fling
                            if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
                                // Velocities are negated before they are passed on: a finger
                                // moving right at 1200 px/s reports velocityX as -1200.
                                listener.onFling(lastX, lastY, -vX, -vY);
                            }
                        }
                    }
                    // Recycle Velocity Tracker
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            // Returns true for every action, handled or not.
            return true;
        }

        /**
         * Reads the followed pointer's position; here that is always the event's first pointer,
         * and subclasses override it.
         */
        float getEventX(MotionEvent e) {
            return e.getX();
        }

        float getEventY(MotionEvent e) {
            return e.getY();
        }
    }

    // Api >= 5 多点触控
    @TargetApi(5)
    private static class MultiTouchTracker extends SingleTouchTracker {

        /**
         * -1 means no gesture is active; otherwise this is the id of the pointer whose coordinates
         * drive dragging.
         */
        private int activePointerId = -1;

        /**
         * Recomputed for every event, because a pointer's index can shift as other fingers go down
         * and up while its id stays fixed.
         */
        private int activePointerIndex = 0;

        public MultiTouchTracker(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final int action = event.getAction();
            // getAction carries the pointer index in its upper bits, so it is masked before being
            // compared with the action constants.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // When the followed finger lifts, another takes over: index 1 if the
                        // lifted one was at 0, otherwise index 0. lastX and lastY jump to that
                        // finger so the next move does not report the gap between the fingers as a
                        // drag.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                    }
                    break;
            }
            // findPointerIndex gives -1 for an id not in the event; if getX then rejects the
            // index, the catch in getEventX falls back to the first pointer.
            activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
            return super.onTouchEvent(event);
        }

        @Override
        float getEventX(MotionEvent event) {
            float x;
            try {
                x = event.getX(activePointerIndex);
            } catch (Exception e) {
                x = event.getX();
            }
            return x;

        }

        @Override
        float getEventY(MotionEvent event) {
            float y;
            try {
                y = event.getY(activePointerIndex);
            } catch (Exception e) {
                y = event.getY();
            }
            return y;
        }

    }

    // Api >= 8 支持缩放手势
    @TargetApi(8)
    private static class ScaleTouchTracker extends MultiTouchTracker {

        /**
         * Built from the same context, with gestureListener as its target, so scale steps reach
         * the shared callback.
         */
        private final ScaleGestureDetector scaleDetector;

        private final ScaleGestureDetector.OnScaleGestureListener gestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Reports each incremental scale factor together with the pinch focus point;
                // returning true lets the detector restart its factor from the current span.
                listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector begin the scale gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };

        public ScaleTouchTracker(Context context) {
            super(context);

            scaleDetector = new ScaleGestureDetector(context, gestureListener);
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event reaches the scale detector first and then still goes to the drag
            // handling, so during a pinch the followed pointer can also produce onDrag calls.
            scaleDetector.onTouchEvent(event);

            return super.onTouchEvent(event);
        }

    }
}
