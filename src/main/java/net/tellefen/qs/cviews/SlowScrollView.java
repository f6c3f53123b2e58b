/*
 * Adds no behaviour to ScrollView; it declares only the two-argument constructor that layout
 * inflation calls.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 头顶消息条的滚动容器
 */
public class SlowScrollView extends ScrollView {

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
