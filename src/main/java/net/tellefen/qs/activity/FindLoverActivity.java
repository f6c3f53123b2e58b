/*
 * Shows a list of recommended users chosen by a search filter built from the signed-in user. On
 * creation the title bar is set up, the list gets its DayRecommendAdapter, initSearchCondition
 * fills the age, height and province fields, and loadRecommendUsers posts them. The response and
 * error listeners receive this activity. The right title button resends the same request with the
 * current filter.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.DayRecommendAdapter;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：找到心仪的TA推荐的用户
 */
public class FindLoverActivity extends TitleBarActivity implements View.OnClickListener{
	private ListView recommendListView;
	DayRecommendAdapter recommendAdapter;
	private int pageSize = 10;
	int pageIndex = 1;
	int rowOffset = 0;
	/**
	 * The filter bounds are held as strings because they are sent as they are and may come
	 * straight from the user's stored preferences.
	 */
	private String ageMax;
	private String ageMin;
	private String heightMax;
	private String heightMin;
	private String provinceId;
	LoadingDialog loadingHelper;

	/**
	 * Shows the loading dialog and then queues the filter body on RequestManager. If building the
	 * body throws, no request is queued.
	 */
	final void loadRecommendUsers(String url) {
		try {
			JSONObject postData = new JSONObject();
			postData.put("pagesize",5);
			postData.put("ta_age_min",ageMin);
			postData.put("ta_age_max",ageMax);
			postData.put("ta_height_min",heightMin);
			postData.put("ta_height_max",heightMax);
			postData.put("province_id",provinceId);
			loadingHelper.show();
			RequestManager.getInstance().addRequest(
					new ApiRequest(getApplicationContext(), url, postData,
							new FindLoverUsersListener(this),
							new FindLoverErrorListener(this)),
					this);
		} catch (JSONException e) {
			loadingHelper.dismiss();
			e.printStackTrace();
		}
	}

	private void initTitleViews(){
		setMiddleText("找到心仪的Ta");
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
	}

	private void initViews(){
		// loadingHelper has to exist before loadRecommendUsers runs below, because that method
		// shows it.
		loadingHelper = new LoadingDialog(this);
		recommendListView = (ListView) findViewById(R.id.lv_recommend_content);
		recommendAdapter = new DayRecommendAdapter(this);
		recommendListView.setAdapter(recommendAdapter);
		// The filter is filled before the first load; without this the bounds would still be null
		// when the body is built.
		initSearchCondition();
		loadRecommendUsers("http://api.dating.example/user/get_recommend_users");
	}

	private void initListeners(){
		recommendListView.setOnItemClickListener(new FindLoverItemClickListener(this));
	}

	/**
	 * Defaults come from the current user's own profile. Any non-empty stored preference for the
	 * wanted partner then replaces the matching default, each one on its own.
	 */
	private void initSearchCondition(){
		User currentUser = DateApplication.getCurrentUser();
		String user_sex = currentUser.getSex();
		String user_age = currentUser.getAge();
		// The user's age has to parse as an integer, or parseInt throws. For age 25 with sex "2"
		// the range is 22 to 28; for any other sex value it is 18 to 28.
		if ("2".equals(user_sex)) {
			ageMin = (Integer.parseInt(user_age) - 3)+"";
			ageMax = (Integer.parseInt(user_age) + 7)+"";
		} else {
			ageMin = String.valueOf(Integer.parseInt(user_age) - 7);
			ageMax = String.valueOf(Integer.parseInt(user_age) + 3);
		}
		// The height range defaults to 150 to 200 whatever the user's profile says.
		heightMin = "150";
		heightMax = "200";
		provinceId = currentUser.getProvince_id();

		String ta_age_min = DateApplication.getCurrentUser().getTa_age_min();
		String ta_age_max = DateApplication.getCurrentUser().getTa_age_max();
		String ta_height_min = DateApplication.getCurrentUser().getTa_height_min();
		String ta_height_max = DateApplication.getCurrentUser().getTa_height_max();
		String ta_province_id = DateApplication.getCurrentUser().getTa_province_id();
		if (!CMethod.isEmpty(ta_age_min)) {
			ageMin = ta_age_min;
		}
		if (!CMethod.isEmpty(ta_age_max)) {
			ageMax = ta_age_max;
		}
		if (!CMethod.isEmpty(ta_height_min)) {
			heightMin = ta_height_min;
		}
		if (!CMethod.isEmpty(ta_height_max)) {
			heightMax = ta_height_max;
		}
		if (!CMethod.isEmpty(ta_province_id)) {
			provinceId = ta_province_id;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left:
				finish();
				break;
			case R.id.tv_right:
				loadRecommendUsers("http://api.dating.example/user/get_recommend_users");
				break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		initTitleViews();
		initViews();
		initListeners();
	}
}
