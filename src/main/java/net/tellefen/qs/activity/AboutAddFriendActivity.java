/*
 * Edits the current user's wanted-partner criteria. bindViews fills each row from the user's
 * stored ta_ fields. bindListeners gives each row its own click listener and gives the save button
 * a ProfileUpdateClickListener. submitSearch copies the criteria fields into a BaseInfo,
 * serializes it with Gson, adds the profile completeness and posts it. loadingDialog is created in
 * onCreate before the views are bound, so it already exists when any listener can reach
 * submitSearch.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.BaseInfo;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

public class AboutAddFriendActivity extends TrackedActivity {

	private TextView backView;
	private TextView titleView;

	private RelativeLayout placeLayout;
	private RelativeLayout ageLayout;
	private RelativeLayout heightLayout;
	private RelativeLayout collegeLayout;
	private RelativeLayout incomeLayout;

	TextView placeText;
	TextView ageText;
	TextView heightText;
	TextView collegeText;
	TextView incomeText;

	private Button saveButton;

	private BaseInfo criteria;

	LoadingDialog loadingDialog;

	/**
	 * Criteria values read by submitSearch through the getters. No method in this class assigns
	 * them, so they stay null until set from outside, and Gson leaves null fields out of the JSON
	 * by default.
	 */
	String heightMax;
	String heightMin;
	String ageMin;
	String ageMax;
	String educationId;
	String salaryId;
	String livePlace;

	boolean submitting = false;
	boolean ageSelected, rangeChanged, areaChanged, changed, modified;

	/**
	 * Builds the request body from the current criteria fields and queues it on RequestManager,
	 * tagged with this activity. The upload and error listeners handle the reply. Any exception,
	 * such as a JSONException, is only printed, so nothing is sent and the caller is not told.
	 */
	void submitSearch(String url) {
		try {
			criteria = new BaseInfo();

			criteria.ta_live_place = getLivePlace();

			criteria.ta_height_min = getHeightMin();
			criteria.ta_height_max = getHeightMax();
			criteria.ta_age_min = getAgeMin();
			criteria.ta_age_max = getAgeMax();
			criteria.ta_lower_education_id = getEducationId();
			criteria.ta_lower_salary_id = getSalaryId();

			// Serializing to a string and parsing it back gives a JSONObject, which can then take
			// the extra "completeness" key that BaseInfo does not have.
			String jsonStr = new com.google.gson.Gson().toJson(criteria, BaseInfo.class);
			JSONObject param = new JSONObject(jsonStr);
			User u = DateApplication.getCurrentUser();

			loadingDialog.show();

			param.put("completeness", CMethod.getCompleteness(u));
			ApiRequest request = new ApiRequest(getApplicationContext(), url,
					param, new AddFriendUploadListener(AboutAddFriendActivity.this),
					new AddFriendErrorListener(AboutAddFriendActivity.this));
			RequestManager.getInstance().addRequest(request, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化各个View
	 */
	private void bindViews() {
		this.backView = (TextView) findViewById(R.id.tv_left);
		this.backView.setBackgroundResource(R.mipmap.btn_back);
		this.titleView = (TextView) findViewById(R.id.tv_middle);
		this.titleView.setText("征友条件");
		this.placeLayout = (RelativeLayout) findViewById(R.id.add_friend_place);
		this.ageLayout = (RelativeLayout) findViewById(R.id.add_friend_age);
		this.heightLayout = (RelativeLayout) findViewById(R.id.add_friend_height);
		this.collegeLayout = (RelativeLayout) findViewById(R.id.add_friend_collage);
		this.incomeLayout = (RelativeLayout) findViewById(R.id.add_friend_moneny);
		this.placeText = (TextView) findViewById(R.id.add_friend_place_tv);
		this.ageText = (TextView) findViewById(R.id.add_friend_age_tv);
		this.heightText = (TextView) findViewById(R.id.add_friend_height_tv);
		this.collegeText = (TextView) findViewById(R.id.add_friend_collage_tv);
		this.incomeText = (TextView) findViewById(R.id.add_friend_moneny_tv);
		this.saveButton = (Button) findViewById(R.id.add_friend_save);
		User u = DateApplication.getCurrentUser();
		
		//居住地
		if (CMethod.isEmptyOrZero(u.getTa_province_id())
				|| CMethod.isEmpty(u.getTa_province_id())) {
			// This branch runs when no wanted province is set (the ta_ id is empty or zero), and
			// it shows the user's own province instead. In both branches, an empty lookup result
			// leaves the row's layout text.
			String temp = (CMethod.getAreaByID(this, u.getProvince_id(), null,
					null));
			if (!CMethod.isEmptyOrZero(temp)) {
				this.placeText.setText(temp);
			}

		} else {
			String temp = CMethod.getAreaByID(this, u.getTa_province_id(),
					null, null);
			if (!CMethod.isEmptyOrZero(temp)) {
				this.placeText.setText(temp);
			}
		}
		//年龄
		if (!CMethod.isEmptyOrZero(u.getTa_age_min())
				&& !CMethod.isEmptyOrZero(u.getTa_age_max())) {
			// Age is shown only when both bounds are set. Equal bounds show one number: min 25 and
			// max 25 shows "25", while 22 and 30 shows "22-30".
			if (u.getTa_age_min().equals(u.getTa_age_max())) {
				this.ageText.setText(u.getTa_age_max());
			} else
				this.ageText.setText(u.getTa_age_min() + "-"
						+ u.getTa_age_max());

		}
		//身高
		if (!CMethod.isEmptyOrZero(u.getTa_height_min())
				&& !CMethod.isEmptyOrZero(u.getTa_height_max())) {
			// Height follows the same rule as age: 160 and 175 shows "160-175".
			if (u.getTa_height_min().equals(u.getTa_height_max())) {
				this.heightText.setText(u.getTa_height_max());
			} else
				this.heightText.setText(u.getTa_height_min() + "-"
						+ u.getTa_height_max());

		}
		//学历
		if (!CMethod.isEmptyOrZero(u.getTa_lower_education_id())) {
			// Education and income ids are turned into display labels; an empty or zero label
			// leaves the row's layout text.
			String temp = (CMethod.getXueliByKey(this,
					u.getTa_lower_education_id()));
			if (!CMethod.isEmptyOrZero(temp)) {
				this.collegeText.setText(temp);
			}
		}
		//收入
		if (!CMethod.isEmptyOrZero(u.getTa_lower_salary_id())) {
			String temp = (CMethod.getIncomeByKey(this,
					u.getTa_lower_salary_id()));
			if (!CMethod.isEmptyOrZero(temp)) {
				this.incomeText.setText(temp);
			}
		}
	}

	/**
	 * 初始化各个View的监听
	 */
	private void bindListeners() {

		// Each row has its own listener class, so adding a row means adding a listener here as
		// well as a view lookup in bindViews.
		this.backView.setOnClickListener(new AboutAddFriendCloseListener(this));
		this.placeLayout.setOnClickListener(new AddFriendClickListener(this));
		this.ageLayout
				.setOnClickListener(new AboutAddFriendClickListener(this));
		this.heightLayout.setOnClickListener(new AboutAddFriendClickListener2(
				this));
		this.collegeLayout
				.setOnClickListener(new AboutAddFriendClickListener3(this));
		this.incomeLayout
				.setOnClickListener(new AboutAddFriendClickListener4(this));
		this.saveButton
				.setOnClickListener(new ProfileUpdateClickListener(this));
	}

	public String getHeightMax() {
		return heightMax;
	}

	public String getHeightMin() {
		return heightMin;
	}

	public String getAgeMin() {
		return ageMin;
	}

	public String getAgeMax() {
		return ageMax;
	}

	public String getEducationId() {
		return educationId;
	}

	public String getSalaryId() {
		return salaryId;
	}

	public String getLivePlace() {
		return livePlace;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_add_friend);
		this.loadingDialog = new LoadingDialog(AboutAddFriendActivity.this);
		this.bindViews();
		this.bindListeners();
	}

}
