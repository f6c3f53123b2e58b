/*
 * Lists the users who viewed the current profile, with pull-to-refresh, scrolling and item clicks
 * handled by helper listener classes. A loading dialog appears as soon as the screen is created,
 * and the first load starts only when the adapter is still empty. Each load runs on a new
 * background thread. Returning from a viewed profile redraws the list when the returned name
 * matches the user held in seeMeUser.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.tellefen.qs.adapter.SeeMeAdapter;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.helper.ListPageHelper;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

public class OtherSeeMeActivity extends TitleBarActivity implements View.OnClickListener {
	private ListView listView;
	SeeMeAdapter adapter;
	private PtrClassicFrameLayout refreshLayout;
	ListPageHelper<SeeMeAdapter> pageHelper;
	LoadingDialog activityHelper;
	OtherSeeMe seeMeUser;
	boolean refreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_other_see_me);
		adapter = new SeeMeAdapter(this);
		activityHelper = new LoadingDialog(this);
		activityHelper.show();
		initTitleViews();
	}

	// 初始化标题栏和列表
	private void initTitleViews() {

		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
		setMiddleText("谁看过我");
		listView = (ListView) this.findViewById(R.id.lv_other_seeme);
		pageHelper = new ListPageHelper<SeeMeAdapter>(listView);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new OtherSeeMeRefreshHandler(this));

		// The header must be pulled past 1.2 times its height to trigger a refresh. Because
		// pull-to-refresh is off, the refresh fires on release, and the header stays visible while
		// refreshing.
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		listView.setOnScrollListener(new OtherSeeMeScrollListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OtherSeeMeItemClickListener(this));
		// Loads only when nothing is shown yet, so recreating the views does not reload a filled
		// list.
		if (adapter.getCount() == 0) {
			refreshData();
		}

	}

	final void refreshData() {
		// Closes any open refresh header before the background load starts, so the header does not
		// wait for the load to finish.
		refreshLayout.refreshComplete();
		new Thread(new OtherSeeMeLoadRunnable(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1017:
			// 查看资料回来通知
			if (resultCode == 1001 && data != null) {
				if (data.hasExtra(ExtraKeys.otherNameKey)) {
					String userName = data.getStringExtra(ExtraKeys.otherNameKey);
					if (seeMeUser != null && !CMethod.isEmpty(userName) && userName.equals(seeMeUser.getUser_name())) {
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		}
	}

}
