/*
 * A plain ImageView subclass with no added behavior; it only provides the attribute-set
 * constructor that layout inflation calls.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片控件
 */
public class RoundedCornerImageView extends ImageView {

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
