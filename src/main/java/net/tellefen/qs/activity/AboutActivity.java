/*
 * Shows the about screen: a title bar with a back button, the app version, and two rows that each
 * open a page in PayHomeActivity. onCreate registers this activity as the single click listener
 * for the back button and both rows, and onClick picks the action by view id.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.tellefen.qs.config.AppInfo;
import net.tellefen.tcdsy.R;

public class AboutActivity extends TitleBarActivity implements View.OnClickListener {
	private TextView versionView;

	@Override
	public void onClick(View v) {
		// tv_left is the title bar's left view, wired through setLeftClickListener, so pressing it
		// just closes the screen.
		switch (v.getId()) {

		case R.id.tv_left:
			finish();
			break;
			
		case R.id.about_help_layout:
			openWebPage("http://api.example/wap/about/help.html", "帮助答疑");
			break;
		case R.id.about_safe_layout:
			openWebPage("http://safety.example/(TOKEN_PLACEHOLDER)/safety.jwml", "安全中心");
			break;
			

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setMiddleTextRes(R.string.title_activity_about);
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
		findViewById(R.id.about_safe_layout).setOnClickListener(this);
		findViewById(R.id.about_help_layout).setOnClickListener(this);

		versionView = (TextView) findViewById(R.id.about_version);
		versionView.setText("Ver " + AppInfo.getInstance().getVersionName());
	}
	/**
	 * 打开web页面
	 */
	private void openWebPage(String url, String title) {
		// PayHomeActivity gets the page through the "extra_url" and "extra_title" extras; request
		// code 1020 routes any result back to this activity.
		Intent intent = new Intent(this, PayHomeActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_title", title);
		this.startActivityForResult(intent, 1020);
	}

}
