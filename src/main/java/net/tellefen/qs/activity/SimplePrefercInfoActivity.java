/*
 * Profile-completion screen: it shows the current user's profile fields, opens a picker dialog for
 * each field, and on Save merges the picked values into the current user, posts them to the
 * profile update endpoint and opens FindLoverActivity. Each picker gets a listener built with this
 * activity, and editUser holds the values picked so far. Save sends only when the package-visible
 * modified flag is true. onCreate must set the layout before initTitleViews, because that method
 * looks up views and ends by calling fillViews.
 */
package net.tellefen.qs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplePrefercInfoActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Loading dialog created in initTitleViews.
	 */
	private LoadingDialog dataHelper;
	private Context context;
	/**
	 * DAO over the user session, used once to read the stored User.
	 */
	private EntityDao<User> userDao;
	TextView nicknameView;
	TextView heightView;
	TextView weightView;
	TextView educationView;
	TextView workView;
	TextView incomeView;
	TextView houseView;
	TextView premaritalSexView;
	TextView bloodTypeView;
	TextView marriageStatusView;
	TextView likeSexView;
	TextView wantChildView;
	TextView distanceLoveView;
	TextView liveWithParentView;
	TextView charmView;
	/**
	 * Only read in onClick; while it is false Save sends nothing and shows a toast.
	 */
	boolean modified = false;
	/**
	 * First User returned by userDao when the screen starts.
	 */
	User savedUser;
	/**
	 * Starts empty except for the user name; its JSON becomes the request body, so fields left
	 * unpicked stay empty in it.
	 */
	User editUser;
	User currentUser;
	/**
	 * The from_tag extra of the launching intent, or null when none was passed.
	 */
	String fromTag;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as the Context handed to the dialog helpers and the request queue.
		context = this;
		setContentView(R.layout.activity_simple_preferc_info);
		setMiddleText("完善资料");
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
		initTitleViews();
	}


	/**
	 * Sets the result before finishing so the caller receives the code; the back button uses 1005.
	 */
	final void finishWithResult(int code) {
		setResult(code);
		finish();
	}

	private void initTitleViews() {
		// Copying only the user name keeps editUser free of the current values, so saveProfile can
		// tell picked fields from untouched ones.
		editUser = new User();
		currentUser = DateApplication.getCurrentUser();
		editUser.setUser_name(currentUser.getUser_name());
		dataHelper = new LoadingDialog(this);
		userDao = new EntityDao<User>(DateApplication.getUserSession(), User.class);
		// Takes the first entry of queryAll.
		savedUser = userDao.queryAll().get(0);
		fromTag = getIntent().getStringExtra("from_tag");

		findViewById(R.id.view_nickname).setOnClickListener(this);
		findViewById(R.id.view_height).setOnClickListener(this);
		findViewById(R.id.view_weight).setOnClickListener(this);
		findViewById(R.id.view_education).setOnClickListener(this);
		findViewById(R.id.view_work).setOnClickListener(this);
		findViewById(R.id.view_income).setOnClickListener(this);
		findViewById(R.id.view_house).setOnClickListener(this);
		findViewById(R.id.view_accept_premarital_sex).setOnClickListener(this);
		findViewById(R.id.view_blood_type).setOnClickListener(this);
		findViewById(R.id.view_marriage_status).setOnClickListener(this);
		findViewById(R.id.view_like_sex).setOnClickListener(this);
		findViewById(R.id.view_want_child).setOnClickListener(this);
		findViewById(R.id.view_accetp_distance_love).setOnClickListener(this);
		findViewById(R.id.view_live_with_parent).setOnClickListener(this);
		findViewById(R.id.view_meilibuwei).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);

		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		heightView = (TextView) findViewById(R.id.tv_height);
		weightView = (TextView) findViewById(R.id.tv_weight);
		educationView = (TextView) findViewById(R.id.tv_education);
		workView = (TextView) findViewById(R.id.tv_work);
		incomeView = (TextView) findViewById(R.id.tv_income);
		houseView = (TextView) findViewById(R.id.tv_house);
		premaritalSexView = (TextView) findViewById(R.id.tv_accept_premarital_sex);
		bloodTypeView = (TextView) findViewById(R.id.tv_blood_type);
		marriageStatusView = (TextView) findViewById(R.id.tv_marriage_status);
		likeSexView = (TextView) findViewById(R.id.tv_like_sex);
		wantChildView = (TextView) findViewById(R.id.tv_want_child);
		distanceLoveView = (TextView) findViewById(R.id.tv_accetp_distance_love);
		liveWithParentView = (TextView) findViewById(R.id.tv_live_with_parent);
		charmView = (TextView) findViewById(R.id.tv_meilibuwei);
		fillViews();
	}



	/**
	 * Reads the shared current user each time. Text fields show the value with a unit, or a
	 * placeholder when unset, e.g. height "170" becomes "170cm". Coded fields are mapped to labels
	 * through CMethod lookups, and unset ones keep the text from the layout.
	 */
	private void fillViews() {
		User user = DateApplication.getCurrentUser();
		if (!CMethod.isEmptyOrZero(user.getNick_name())) {
			nicknameView.setText(user.getNick_name());
		} else {
			nicknameView.setText("请填写");
		}
		if (!CMethod.isEmptyOrZero(user.getUser_height())) {
			heightView.setText(user.getUser_height() + "cm");
		} else {
			heightView.setText("请填写");
		}
		if (!CMethod.isEmptyOrZero(user.getUser_weight())) {
			weightView.setText(user.getUser_weight() + "斤");
		} else {
			weightView.setText("请填写");
		}
		if (!CMethod.isEmptyOrZero(user.getEducation_id())) {
			educationView.setText(CMethod.getXueliByKey(context, user.getEducation_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getProfession_id())) {
			workView.setText(CMethod.getProfessionByKey(context, user.getProfession_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getSalary_id())) {
			incomeView.setText(CMethod.getIncomeByKey(context, user.getSalary_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getHave_house_id())) {
			houseView.setText(CMethod.gethouseByKey(context, user.getHave_house_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getWill_intimate_behavior_id())) {
			premaritalSexView.setText(CMethod.getPremaritalSexByKey(context, user.getWill_intimate_behavior_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getBlood_id())) {
			bloodTypeView.setText(CMethod.getBloodByID(context, user.getBlood_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getMarry_id())) {
			marriageStatusView.setText(CMethod.getMarrigeByKey(context, user.getMarry_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getType_of_like_id())) {
			// Sex "1" is passed as a flag to pick which label set the like-type and charm lookups
			// use.
			likeSexView.setText(CMethod.getLikesByKey(context, user.getType_of_like_id(), "1".equals(DateApplication.getCurrentUser().getSex())));
		}
		if (!CMethod.isEmptyOrZero(user.getWill_have_baby_id())) {
			wantChildView.setText(CMethod.getChildStatusByKey(context, user.getWill_have_baby_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getWill_distance_love_id())) {
			distanceLoveView.setText(CMethod.getYidilianByKey(context, user.getWill_distance_love_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getWill_live_parent_id())) {
			liveWithParentView.setText(CMethod.getParentsLiveWithByKey(context, user.getWill_live_parent_id()));
		}
		if (!CMethod.isEmptyOrZero(user.getCharm_id())) {
			charmView.setText(CMethod.getCharmByKey(context, user.getCharm_id(), "1".equals(DateApplication.getCurrentUser().getSex())));
		}
	}

	/**
	 * Builds the request body from editUser, copies every set field of editUser onto the shared
	 * current user, adds a completeness score and queues the update request. The response is not
	 * awaited.
	 */
	private void saveProfile() {
		try {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			// The JSON is taken before the merge, so the body holds only editUser's fields plus
			// completeness.
			String str = gson.toJson(editUser, User.class);
			JSONObject jsonUser = new JSONObject(str);
			User user = DateApplication.getCurrentUser();
			// Height and weight are checked with isEmptyOrZero, while the coded fields below use
			// isEmpty.
			if (!CMethod.isEmptyOrZero(editUser.getUser_height())) {
				user.setUser_height(editUser.getUser_height());
			}
			if (!CMethod.isEmptyOrZero(editUser.getUser_weight())) {
				user.setUser_weight(editUser.getUser_weight());
			}
			if (!CMethod.isEmpty(editUser.getEducation_id())) {
				user.setEducation_id(editUser.getEducation_id());
			}
			if (!CMethod.isEmpty(editUser.getProfession_id())) {
				user.setProfession_id(editUser.getProfession_id());
			}
			if (!CMethod.isEmpty(editUser.getSalary_id())) {
				user.setSalary_id(editUser.getSalary_id());
			}
			if (!CMethod.isEmpty(editUser.getHave_house_id())) {
				user.setHave_house_id(editUser.getHave_house_id());
			}
			if (!CMethod.isEmpty(editUser.getWill_intimate_behavior_id())) {
				user.setWill_intimate_behavior_id(editUser.getWill_intimate_behavior_id());
			}
			if (!CMethod.isEmpty(editUser.getBlood_id())) {
				user.setBlood_id(editUser.getBlood_id());
			}
			if (!CMethod.isEmpty(editUser.getMarry_id())) {
				user.setMarry_id(editUser.getMarry_id());
			}
			if (!CMethod.isEmpty(editUser.getType_of_like_id())) {
				user.setType_of_like_id(editUser.getType_of_like_id());
			}
			if (!CMethod.isEmpty(editUser.getWill_have_baby_id())) {
				user.setWill_have_baby_id(editUser.getWill_have_baby_id());
			}
			if (!CMethod.isEmpty(editUser.getWill_distance_love_id())) {
				user.setWill_distance_love_id(editUser.getWill_distance_love_id());
			}
			if (!CMethod.isEmpty(editUser.getWill_live_parent_id())) {
				user.setWill_live_parent_id(editUser.getWill_live_parent_id());
			}
			if (!CMethod.isEmpty(editUser.getCharm_id())) {
				user.setCharm_id(editUser.getCharm_id());
			}

			// Completeness is computed from the merged current user, so fields the user did not
			// touch still count toward it.
			jsonUser.put("completeness", CMethod.getCompleteness(user));
			ApiRequest req = new ApiRequest(getApplicationContext(), "http://api.service.example/user/profile_update", jsonUser, new UploadResponseListener2(this), new NoOpErrorListener(this));
			// The request is only queued here; UploadResponseListener2 and NoOpErrorListener
			// handle its outcome later.
			RequestManager.getInstance().addRequest(req, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try block, so FindLoverActivity opens even when building the JSON throws,
		// and it opens before the server answers.
		openFindLover();
	}

	private void openFindLover() {
		Intent intent = new Intent(this, FindLoverActivity.class);
		// Tags the launch so FindLoverActivity can tell it came from this screen.
		intent.putExtra("from_tag", "SIMPLE_PREFERC_INFO");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back in the title bar finishes with result code 1005.
			case R.id.tv_left:
				finishWithResult(1005);
				break;
			case R.id.view_nickname:
				DialogUtils.showChoiceDialog(context, new NickNameListener(this));
				break;
			case R.id.view_height:
				// The picker opens at 175 for sex "1" and at 165 for any other value; the weight
				// picker below follows the same rule with 140 and 90.
				String defHeight;
				if (DateApplication.getCurrentUser().getSex().equals("1")) {
					defHeight = "175";
				} else {
					defHeight = "165";
				}
				DialogUtils.showHeightSelection(context, defHeight, new HeightChoiceListener(this));
				break;
			case R.id.view_weight:
				String defWeight;
				if (DateApplication.getCurrentUser().getSex().equals("1")) {
					defWeight = "140";
				} else {
					defWeight = "90";
				}
				DialogUtils.showWeightPicker(context, defWeight, new WeightChoiceListener(this));
				break;
			case R.id.view_education:
				DialogUtils.showEducationPicker(context, new EducationChoiceListener(this));
				break;
			case R.id.view_work:
				DialogUtils.showJobPicker(context, new ProfessionChoiceListener(this));
				break;
			case R.id.view_income:
				DialogUtils.showIncomePicker(context, new SalaryChoiceListener(this));
				break;
			case R.id.view_house:
				DialogUtils.showHousingPicker(context, new HaveHouseChoiceListener(this));
				break;
			case R.id.view_accept_premarital_sex:
				DialogUtils.showPremaritalSexPicker(context, new IntimateBehaviorChoiceListener(this));
				break;
			case R.id.view_blood_type:
				DialogUtils.showBloodTypePicker(context, new BloodChoiceListener(this));
				break;
			case R.id.view_marriage_status:
				DialogUtils.showMaritalStatusPicker(context, new MarryChoiceListener(this));
				break;
			case R.id.view_like_sex:
				DialogUtils.showLikedTypePicker(context, new LikeTypeChoiceListener(this), "1".equals(DateApplication.getCurrentUser().getSex()));
				break;
			case R.id.view_want_child:
				DialogUtils.showChildStatusPicker(context, new HaveBabyChoiceListener(this));
				break;
			case R.id.view_accetp_distance_love:
				DialogUtils.showLongDistanceLovePicker(context, new DistanceLoveChoiceListener(this));
				break;
			case R.id.view_live_with_parent:
				DialogUtils.showLivingWithParentsPicker(context, new LiveWithParentChoiceListener(this));
				break;
			case R.id.view_meilibuwei:
				DialogUtils.showAttractionPartPicker(context, new CharmChoiceListener(this), "1".equals(DateApplication.getCurrentUser().getSex()));
				break;
			// With nothing marked as modified, Save only shows a toast and sends no request.
			case R.id.save:
				if (modified) {
					saveProfile();
				} else {
					ToastUtil.showToast("未做任何修改");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Posts ToastRunnable2 to the UI thread so callers on other threads can show a message.
	 */
	void showMessage(final String msg) {
		runOnUiThread(new ToastRunnable2(this, msg));
	}
}
