/*
 * Shows a static layout under a title bar titled 红娘效果; the left back button is the only click
 * source and closes the screen.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;

import net.tellefen.tcdsy.R;

/**
 * 红娘效果
 */
public class LookMatchMakerEffectActivity extends TitleBarActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_match_maker_effect_layout);
		setMiddleText("红娘效果");
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
	}
}
