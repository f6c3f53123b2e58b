/*
 * Member center menu with four rows, numbered 1 to 4 to match the about_vip_rl_ ids, each wired to
 * its own listener class in bindListeners. findViews must run first, because bindListeners
 * dereferences the views it looks up.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.tellefen.tcdsy.R;

public class AboutVipCenterActivity extends TrackedActivity {

	private TextView backView;
	private TextView titleView;
	private RelativeLayout vipLayout1;
	private RelativeLayout vipLayout2;
	private RelativeLayout vipLayout3;
	private RelativeLayout vipLayout4;

	private void findViews() {
		this.backView = (TextView) findViewById(R.id.tv_left);
		// Uses the btn_back_new image, as the settings screen does, rather than the btn_back used
		// on the other about screens.
		this.backView.setBackgroundResource(R.mipmap.btn_back_new);
		this.titleView = (TextView) findViewById(R.id.tv_middle);
		this.titleView.setText("会员中心");

		this.vipLayout1 = (RelativeLayout) findViewById(R.id.about_vip_rl_1);
		this.vipLayout2 = (RelativeLayout) findViewById(R.id.about_vip_rl_2);
		this.vipLayout3 = (RelativeLayout) findViewById(R.id.about_vip_rl_3);
		this.vipLayout4 = (RelativeLayout) findViewById(R.id.about_vip_rl_4);
	}

	private void bindListeners() {

		this.backView.setOnClickListener(new AboutVipCloseListener(this));
		this.vipLayout1.setOnClickListener(new BuyBeanClickListener(this));
		this.vipLayout2.setOnClickListener(new BuyLetterMonthClickListener(this));
		this.vipLayout3.setOnClickListener(new BuyVipClickListener(this));
		this.vipLayout4.setOnClickListener(new ComingSoonClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_center_activity);
		this.findViews();
		this.bindListeners();
	}

}
