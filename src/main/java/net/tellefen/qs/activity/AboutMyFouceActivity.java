/*
 * Inflates the about_my_fouce layout and keeps a reference to its list. findViews must run after
 * setContentView so that the lookup finds the view.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.widget.ListView;

import net.tellefen.tcdsy.R;

public class AboutMyFouceActivity extends TrackedActivity {
	private ListView listView;

	/**
	 * 初始化Views
	 */
	private void findViews() {
		this.listView = (ListView) findViewById(R.id.about_my_fouce_lv);
	}

	private void initData() {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_my_fouce);
		this.findViews();
		this.initData();
	}

}
