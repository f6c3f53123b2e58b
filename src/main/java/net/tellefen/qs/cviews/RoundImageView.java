/*
 * Clips the image drawing to a rounded rectangle the size of the view whenever setRectAdius has
 * set a positive radius. A radius of 0 leaves drawing unclipped.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，半径大于宽高的一半时显示为圆形（如 1000）
 */
public class RoundImageView extends ImageView {
    private float radius;
    private final Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // The radius is capped at half the shorter side. A 100x60 view with radius 1000 uses
            // 30 and gets fully rounded ends; a square view becomes a circle.
            float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
            path.reset();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
            // The clip must be in place before super.onDraw so that the image is drawn inside it.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
