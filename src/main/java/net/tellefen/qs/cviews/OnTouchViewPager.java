/*
 * A ViewPager whose swiping can be turned on and off. While scrollable is false, both touch hooks
 * return false, so dragging does not change pages.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OnTouchViewPager extends ViewPager {

	/**
	 * Starts false, so swiping stays off until setScrollAble(true) is called.
	 */
	private boolean scrollable = false;

	public OnTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnTouchViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable ? super.onTouchEvent(ev) : false;
	}

	public void setScrollAble(boolean isCanScroll)
	{
		scrollable = isCanScroll;
	}

}
