/*
 * Draws a row of tab labels from a ViewPager's page titles and paints a rectangle under the tab of
 * the current page. setViewPager must run before notifyDataSetChanged, because that method reads
 * the adapter through the stored pager. notifyDataSetChanged rebuilds every tab TextView and wires
 * each one to a TabClickListener with its index. The page-change listener only invalidates; onDraw
 * then takes the child at the pager's current item to place the indicator, so child order must
 * match page order.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of the pager, with an indicator under the current one. A title
 * "label,count" shows the count after the label when it is not 0.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    ViewPager pager;
    private boolean shouldExpand;
    /**
     * Indicator thickness in pixels, measured upward from the strip's bottom edge.
     */
    private int indicatorHeight = 5;
    /**
     * Tab text size in pixels; it only reaches tabs built by the next notifyDataSetChanged.
     */
    private int textSize = 28;
    private final Paint indicatorPaint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; without this the indicator would never be
        // painted.
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFFFF5A78);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorPaint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setTextSize(int px) {
        textSize = px;
    }

    public void setViewPager(ViewPager pager, int index) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        notifyDataSetChanged();
        // The tabs already exist here, so the first draw finds a child at the chosen index.
        pager.setCurrentItem(index);
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // String.valueOf turns a null title into the text "null". For example, "Messages,3"
            // splits into ["Messages","3"] and shows as "Messages(3)", while "Messages,0" or a
            // plain "Messages" shows just "Messages".
            String[] title = String.valueOf(pager.getAdapter().getPageTitle(i)).split(",");
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setText(title.length > 1 && !"0".equals(title[1]) ? title[0] + "(" + title[1] + ")" : title[0]);
            tab.setOnClickListener(new TabClickListener(this, i));
            // With shouldExpand, each tab gets width 0 and weight 1, so the tabs split the strip
            // equally; otherwise each tab takes its text width.
            addView(tab, shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // pager is null until setViewPager runs, and getChildAt returns null when the index has no
        // tab; in either case no indicator is drawn.
        View tab = pager == null ? null : getChildAt(pager.getCurrentItem());
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
