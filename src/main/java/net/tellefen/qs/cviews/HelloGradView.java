/*
 * A LinearLayout that stores a JsonResultListener passed through setChooser. Its initView and
 * onClick bodies are empty, so it adds no children of its own and does nothing when clicked.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.tellefen.qs.callback.JsonResultListener;

public class HelloGradView extends LinearLayout implements View.OnClickListener {

	private Context context;

	/**
	 * Holds whatever listener was last passed to setChooser; it is null before the first call.
	 */
	private JsonResultListener chooser;

	public HelloGradView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	public HelloGradView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {

	}

	public void setChooser(JsonResultListener chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {

	}

}
