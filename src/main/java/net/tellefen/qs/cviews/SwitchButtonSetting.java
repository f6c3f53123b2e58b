/*
 * A sliding on/off switch built on CheckBox and drawn from bitmaps: a mask, a background clipped
 * to the mask, a frame and a thumb. Touch input drags the thumb between minPosition and
 * maxPosition. On release, a short tap animates the switch to the opposite state, and a drag
 * animates it to the nearer end. SlideAnimator moves thumbPosition frame by frame, then
 * scheduleStateChange posts the final state to StateHandler, which sets checked and notifies both
 * listeners. setChecked and toggle skip the animation and jump the thumb directly; updatingState
 * keeps listener callbacks from re-entering.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.tellefen.tcdsy.R;

/**
 * 设置中的自定义switch开关
 *
 */
public class SwitchButtonSetting extends CheckBox {

    // 背景
    private Bitmap backgroundBitmap;
    // 按钮图片
    private Bitmap thumbBitmap;
    // 按钮抬起图片
    private Bitmap thumbBitmapUp;
    // 边框图片
    private Bitmap frameBitmap;
    // 遮罩图片
    private Bitmap maskBitmap;
    // 画笔
    private Paint paint;
    // 当前显示的图片
    private Bitmap currentThumb;
    /**
     * Alpha of the drawing layer in onDraw: 255 when enabled and 128 when disabled.
     */
    private int alpha;
    /**
     * The switch's own checked state; isChecked reads this field and setChecked never updates the
     * inherited CheckBox state.
     */
    private boolean checked;
    /**
     * Touch point at ACTION_DOWN, used both for the tap test and as the origin of the drag offset.
     */
    private float downX;
    private float downY;
    /**
     * Thumb centre at ACTION_DOWN, taken from the rest position of the current state rather than
     * from wherever an animation left it.
     */
    private float downPosition;
    // 按钮宽度
    private float thumbWidth;
    // 按钮中心的位置
    private float thumbPosition;
    // 按钮的绘制位置（左边缘）
    private float thumbDrawX;
    // 最小值，开关是关闭状态
    private float minPosition;
    // 最大值，开关是打开状态
    private float maxPosition;
    // 手指是否拖动过最大值和最小值的中间值
    private boolean dragPastMiddle;
    // 遮罩宽度
    private float maskWidth;
    // 遮罩高度
    private float maskHeight;
    // 按下的时间和抬起的时间差阈值
    private int pressTimeout;
    // 手指滑动的阈值
    private int touchSlop;
    private ViewParent parent;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Created on first tap and reused for every later tap.
     */
    private ClickRunnable clickTask;
    /**
     * Set while listeners are being notified, so a listener that changes the state triggers no
     * nested callbacks.
     */
    private boolean updatingState;
    private StateHandler stateHandler = new StateHandler();
    private SlideAnimator animator = new SlideAnimator();

    /**
     * Added to minPosition, the layer bounds and the measured height; at 0 it shifts nothing.
     */
    private final float zeroOffset = 0;

    public SwitchButtonSetting(Context context) {
        this(context, null);
    }

    public SwitchButtonSetting(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    /**
     * alpha and checked are set before initResources, because the initial thumb position is
     * derived from checked.
     */
    public SwitchButtonSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alpha = 255;
        checked = false;
        initResources(context);
    }

    private void initResources(Context ctx) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        Resources res = ctx.getResources();
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        ViewConfiguration conf = ViewConfiguration.get(ctx);
        touchSlop = conf.getScaledTouchSlop();
        backgroundBitmap = BitmapFactory.decodeResource(res, R.mipmap.switch_button_backgroud);
        thumbBitmap = BitmapFactory.decodeResource(res, R.mipmap.message_setting_switch_btn);
        thumbBitmapUp = BitmapFactory.decodeResource(res, R.mipmap.message_setting_switch_btn);
        frameBitmap = BitmapFactory.decodeResource(res, R.mipmap.message_setting_frame);
        maskBitmap = BitmapFactory.decodeResource(res, R.mipmap.message_setting_mask);
        currentThumb = thumbBitmapUp;
        thumbWidth = thumbBitmap.getWidth();
        maskWidth = maskBitmap.getWidth();
        maskHeight = maskBitmap.getHeight();
        // The thumb centre ranges from half a thumb from the left edge to half a thumb from the
        // right edge. For example, with a 40 px thumb and a 100 px mask, minPosition is 20 and
        // maxPosition is 80.
        minPosition = thumbWidth / 2 + zeroOffset;
        maxPosition = maskWidth - thumbWidth / 2;
        thumbPosition = checked ? maxPosition : minPosition;
        thumbDrawX = toDrawX(thumbPosition);
    }

    private float toDrawX(float position) {
        // Converts a thumb centre to its left edge: 20 maps to 0 and 80 maps to 60, so the thumb's
        // right edge lands on the mask's right edge.
        return position - thumbWidth / 2;
    }

    private void scheduleStateChange(boolean state) {
        // Message what 1 means checked and 0 means unchecked; StateHandler applies it 10 ms later.
        stateHandler.sendEmptyMessageDelayed(state ? 1 : 0, 10);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offscreen layer sized to the mask, using alpha, fades the whole switch at once when
        // it is disabled.
        canvas.saveLayerAlpha(new RectF(0, 0 + zeroOffset, maskBitmap.getWidth(), maskBitmap.getHeight() + zeroOffset), alpha, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        // SRC_IN keeps the background only where the mask already has opaque pixels, so the
        // background slides with thumbDrawX but stays clipped to the mask shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(backgroundBitmap, thumbDrawX, 0, paint);
        // The transfer mode is cleared so that the frame and thumb draw normally over the clipped
        // background.
        paint.setXfermode(null);
        canvas.drawBitmap(frameBitmap, 0, 0, paint);
        canvas.drawBitmap(currentThumb, thumbDrawX, 0, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; the view is always the mask bitmap's size.
        setMeasuredDimension((int) maskWidth, (int) (maskHeight + zeroOffset));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float curX = event.getX();
        float curY = event.getY();
        float xDiff = Math.abs(curX - downX);
        float yDiff = Math.abs(curY - downY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once the finger starts
                // dragging the thumb.
                requestParentNoIntercept();
                downX = curX;
                downY = curY;
                currentThumb = thumbBitmap;
                downPosition = checked ? maxPosition : minPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                long moveTime = event.getEventTime() - event.getDownTime();
                // Drag offset from the rest position. For example, unchecked at 20 with the finger
                // moved 45 px right gives 65, which is clamped to the range 20 to 80.
                thumbPosition = downPosition + event.getX() - downX;
                if (thumbPosition <= minPosition)
                    thumbPosition = minPosition;
                if (thumbPosition >= maxPosition)
                    thumbPosition = maxPosition;
                // The midpoint is maxPosition + (minPosition - maxPosition) / 2, which is 50 in
                // the example, so 65 leaves this false and release animates toward checked.
                dragPastMiddle = thumbPosition < maxPosition + (minPosition - maxPosition) / 2;
                thumbDrawX = toDrawX(thumbPosition);
                break;
            case MotionEvent.ACTION_UP:
                currentThumb = thumbBitmapUp;
                long eventTime = event.getEventTime() - event.getDownTime();
                // A tap needs movement under touchSlop on both axes and a duration under
                // pressTimeout; anything else counts as a drag.
                if (yDiff < touchSlop && xDiff < touchSlop && eventTime < pressTimeout) {
                    if (clickTask == null) {
                        clickTask = new ClickRunnable();
                    }
                    // post returns false when the message cannot be queued; in that case the click
                    // runs immediately instead.
                    if (!post(clickTask)) {
                        performClick();
                    }
                } else {
                    animator.start(!dragPastMiddle);
                }
                break;
        }
        invalidate();
        // The event is handled either way; the return value only tells the parent whether this
        // view consumed it.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // Animates to the opposite of the current state instead of toggling at once; the inherited
        // click handling is not invoked.
        animator.start(!checked);
        return true;
    }

    private void requestParentNoIntercept() {
        parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private final class ClickRunnable implements Runnable {
        @Override
        public void run() {
            performClick();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // The thumb jumps straight to its end position with no animation.
            thumbPosition = checked ? maxPosition : minPosition;
            thumbDrawX = toDrawX(thumbPosition);
            invalidate();
            if (!updatingState) {
                updatingState = true;
                if (checkedListener != null)
                    checkedListener.onCheckedChanged(this, this.checked);
                // Notified right after checkedListener, under the same updatingState guard.
                if (secondCheckedListener!= null) {
                    secondCheckedListener.onCheckedChanged(this, this.checked);
                }
                updatingState = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // 128 halves the opacity of the layer drawn in onDraw.
        alpha = enabled ? 255 : 128;
        super.setEnabled(enabled);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Stored here, not passed to the superclass, so callbacks come only from setChecked and
        // StateHandler.
        checkedListener = listener;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so it jumps without animation and still notifies listeners.
        setChecked(!checked);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the view. It changes only checked, because the animator has already placed the
     * thumb.
     */
    private class StateHandler extends Handler {
        StateHandler() {
        }

        public void handleMessage(Message msg) {
            boolean newState = msg.what == 1;
            if (checked != newState) {
                checked = newState;
                // When a notification is already in progress, the new state is stored but
                // listeners are not called again.
                if (updatingState) {
                    return;
                }
                updatingState= true;
                if (checkedListener != null)
                    checkedListener.onCheckedChanged(SwitchButtonSetting.this, checked);
                if (secondCheckedListener != null) {
                    secondCheckedListener.onCheckedChanged(SwitchButtonSetting.this, checked);
                }
                updatingState = false;
            }
            super.handleMessage(msg);
        }
    }

    private class SlideAnimator extends MotionAnimator {
        // 动画播放速率
        private final float speed = 400f;

        SlideAnimator() {
        }

        @Override
        protected void onUpdate() {
            if (running) {
                advance();
                // Ending the animation snaps position to the bound it reached and schedules the
                // matching state; otherwise the next frame is queued 16 ms after the previous one.
                if (position <= maxPosition) {
                    running = false;
                    position = maxPosition;
                    scheduleStateChange(true);
                } else if (position >= minPosition) {
                    running = false;
                    position = minPosition;
                    scheduleStateChange(false);
                } else {
                    startTime += 16L;
                    handler.sendMessageAtTime(handler.obtainMessage(1000), startTime);
                }
                // Runs on every frame, including the last one, so the final snapped position is
                // drawn.
                onPositionChanged(position);
            }
        }

        @Override
        protected void onPositionChanged(float position2) {
            thumbPosition = position2;
            thumbDrawX = toDrawX(thumbPosition);
            invalidate();
        }

        public void start(boolean state) {
            lastTime = SystemClock.uptimeMillis();
            // The sign selects the direction: negative when moving toward the checked state,
            // positive toward unchecked.
            velocity = state ? -speed : speed;
            position = thumbPosition;
            startTime = lastTime + 16L;
            running = true;
            // Cancels any pending frame from an earlier start, so only one chain of messages 1000
            // is ever running.
            handler.removeMessages(1000);
            handler.sendMessageAtTime(handler.obtainMessage(1000), startTime);
        }
    }

    private CompoundButton.OnCheckedChangeListener secondCheckedListener;
}
