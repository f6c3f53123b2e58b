/*
 * Submenu whose three rows each start a separate screen for editing conditions, editing friend
 * settings or viewing matchmaker results. The title bar's back button closes it.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.tellefen.tcdsy.R;

public class SettingLoverWomanActivity extends TitleBarActivity implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {

		// Row clicks only start the target screen; this screen stays on the back stack underneath.
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.setting_lover_woman_item_1:
			startActivity(new Intent(this, ModifyConditionActivity.class));
			break;
		case R.id.setting_lover_woman_item_2:
			startActivity(new Intent(this, ModifyFriendActivity.class));
			break;
		case R.id.setting_lover_woman_item_3:
			startActivity(new Intent(this, LookMatchMakerEffectActivity.class));
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_lover_woman_layout);

		setMiddleTextRes(R.string.title_activity_setting_lover_woman);
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
		findViewById(R.id.setting_lover_woman_item_1).setOnClickListener(this);
		findViewById(R.id.setting_lover_woman_item_2).setOnClickListener(this);
		findViewById(R.id.setting_lover_woman_item_3).setOnClickListener(this);
		findViewById(R.id.setting_lover_woman_unsubscribe_button)
				.setOnClickListener(this);

	}

}
