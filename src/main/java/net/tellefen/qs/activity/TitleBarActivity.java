/*
 * Activity base with a shared title bar. onCreate installs the title layout and finds the left,
 * middle and right text views, which the setters then change in text, background or click
 * listener. A subclass's setContentView call inflates its layout into the fl_container frame
 * instead, replacing whatever the frame held.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.tellefen.tcdsy.R;

public class TitleBarActivity extends TrackedActivity {

	private TextView leftView;
	private TextView middleView;
	private TextView rightView;
	
	/**
	 * The setters dereference these views, so they only work after onCreate has run.
	 */
	private void initTitleViews() {
		leftView = (TextView) findViewById(R.id.tv_left);
		middleView = (TextView) findViewById(R.id.tv_middle);
		rightView = (TextView) findViewById(R.id.tv_right);
	}
	
	protected void setLeftBackground(int resId){
		leftView.setBackgroundResource(resId);
	}
	
	protected void setRightClickListener(View.OnClickListener listener){
		rightView.setOnClickListener(listener);
	}
	
	protected void setMiddleText(String text){
		middleView.setText(text);
	}
	
	protected void setMiddleTextRes(int id){
		middleView.setText(getResources().getString(id));
	}
	
	protected void setLeftClickListener(View.OnClickListener listener){
		leftView.setOnClickListener(listener);
	}
	
	protected void setRightText(String text){
		rightView.setText(text);
	}
	
	protected void setRightBackground(int resId){
		rightView.setBackgroundResource(resId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls super directly, because this class's own setContentView puts content inside the
		// container rather than replacing the window.
		super.setContentView(R.layout.activity_base_title);
		initTitleViews();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		if (flContainer != null) {
			flContainer.removeAllViews();
		}
		View contentView = inflater.inflate(layoutResID, null); 
		flContainer.addView(contentView);
		
	}

}
