/*
 * Mirrors five on/off filters from AppPrefs into switches in initViews and writes them back in
 * onDestroy, so toggles are persisted only when the activity is destroyed, not on each change.
 * Only the back button in the title bar has a click action.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.cviews.SwitchButtonSetting;
import net.tellefen.tcdsy.R;

public class DisturbanceSettingActivity extends TitleBarActivity implements View.OnClickListener {

	private SwitchButtonSetting interferenceSwitch1;
	private SwitchButtonSetting interferenceSwitch2;
	private SwitchButtonSetting interferenceSwitch3;
	private SwitchButtonSetting interferenceSwitch4;
	private SwitchButtonSetting interferenceSwitch5;
	
	/**
	 * Each switch is paired with one AppPrefs flag; onDestroy must keep the same pairing, or
	 * settings would be saved to the wrong flag.
	 */
	private void initViews() {
		interferenceSwitch1 = (SwitchButtonSetting) findViewById(R.id.avoid_interference_sv_1);
		interferenceSwitch2 = (SwitchButtonSetting) findViewById(R.id.avoid_interference_sv_2);
		interferenceSwitch3 = (SwitchButtonSetting) findViewById(R.id.avoid_interference_sv_3);
		interferenceSwitch4 = (SwitchButtonSetting) findViewById(R.id.avoid_interference_sv_4);
		interferenceSwitch5 = (SwitchButtonSetting) findViewById(R.id.avoid_interference_sv_5);

		interferenceSwitch1.setChecked(AppPrefs.isIgnoreGreeting());
		interferenceSwitch2.setChecked(AppPrefs.isIgnoreNoHeadPhoto());
		interferenceSwitch3.setChecked(AppPrefs.isIgnoreRemote());
		interferenceSwitch4.setChecked(AppPrefs.isIgnoreInconformityAge());
		interferenceSwitch5.setChecked(AppPrefs.isIgnoreNoId());
	}
	
	private void initListeners() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoid_interference_layout);
		setMiddleTextRes(R.string.title_activity_disturbance_setting);
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);

		initViews();
		initListeners();
	}

	/**
	 * The switches are only read after super.onDestroy, and each value is written to its matching
	 * flag.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppPrefs.setIgnoreGreeting(interferenceSwitch1.isChecked());
		AppPrefs.setIgnoreNoHeadPhoto(interferenceSwitch2.isChecked());
		AppPrefs.setIgnoreRemote(interferenceSwitch3.isChecked());
		AppPrefs.setIgnoreInconformityAge(interferenceSwitch4.isChecked());
		AppPrefs.setIgnoreNoId(interferenceSwitch5.isChecked());
	}
	
	
}
