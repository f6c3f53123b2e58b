/*
 * Shows the people the signed-in user follows. It uses a pull-to-refresh frame around a ListView
 * with a SearchAdapter. onCreate creates the adapter and shows the loading dialog before
 * initViews, which sets up the list and asks for the follow list only when the adapter has no
 * users. ListPageHelper calls click to reload. A result from a screen opened for one row updates
 * that row's extra flag.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.PredestineAdapter;
import net.tellefen.qs.adapter.SearchAdapter;
import net.tellefen.qs.helper.ListPageHelper;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

/**
 * 类描述：用户关注的人的列表
 */
public class FollowListActivity extends TitleBarActivity implements View.OnClickListener,ListPageHelper.ClickListener{
	private ListView followListView;
	SearchAdapter followAdapter;
	PtrClassicFrameLayout refreshLayout;
	ListPageHelper<PredestineAdapter> pagingHelper;
	LoadingDialog loadingHelper;
	int pageSize;
	int pageIndex;
	boolean loading = false;
	/**
	 * pendingPosition must hold the index of the row that opened the screen whose result comes
	 * back as 1017. It is reset to 0 after use.
	 */
	int pendingPosition = 0; // 标记正在操作的item
	int pendingCount = 0;

	/**
	 * Posts only the current user's name. The loading dialog is dismissed only when building the
	 * request throws; the listeners receive this activity.
	 */
	final void loadFollowList(String url) {
		try {
			JSONObject postData = new JSONObject();
			postData.put("user_name",DateApplication.getCurrentUser().getUser_name());
			RequestManager.getInstance().addRequest(
					new ApiRequest(getApplicationContext(), url, postData,
							new FollowListResponseListener(this),
							new FollowListErrorListener(this)),
					this);
		} catch (Exception e) {
			loadingHelper.dismiss();
			e.printStackTrace();
		}
	}

	private void initTitleViews(){
		// This replaces the FollowListEmptyClickListener set in initViews, because a ListView
		// keeps only one item click listener. That makes the call order in onCreate matter.
		followListView.setOnItemClickListener(new FollowListItemClickListener(this));
	}

	private void initViews(){
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
		setMiddleText("我关注的人");
		followListView = (ListView) findViewById(R.id.lv_followers);
		pagingHelper = new ListPageHelper<>(followListView);
		refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.rotate_header_list_view_frame);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new FollowListRefreshListener(this));
		// These are PtrClassicFrameLayout settings. The header must be pulled to 1.2 times its
		// height, with setPullToRefresh(false) firing the refresh on release. The header stays
		// visible while refreshing.
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		followListView.setOnScrollListener(new FollowListScrollListener(this));
		followListView.setAdapter(followAdapter);
		followListView.setOnItemClickListener(new FollowListEmptyClickListener(this));
		// The request is skipped when the adapter already holds users.
		if (followAdapter.users.size() == 0){
			loadFollowList("http://api.dating.example/user/follow_list");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode){
			case 1017:
				// Only result code 1001 marks the row; any other result leaves the list unchanged.
				// users.get throws if pendingPosition is past the end of the list.
				if (resultCode == 1001){
					followAdapter.users.get(pendingPosition).extra = "1";
					followAdapter.notifyDataSetChanged();
					pendingPosition = 0;
				}
			break;
		}
	}

	/**
	 * 重新加载关注列表
	 */
	@Override
	public void click(View v) {
		loadFollowList("http://api.dating.example/user/follow_list");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_left:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_list);
		// The adapter and loading dialog have to exist before initViews, which attaches the
		// adapter and may call loadFollowList.
		followAdapter = new SearchAdapter(this);
		loadingHelper = new LoadingDialog(this);
		loadingHelper.show();
		pageIndex = 1;
		pageSize = 10;
		initViews();
		initTitleViews();
	}
}
