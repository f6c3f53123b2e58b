/*
 * Shows the current user's basic profile fields as tappable rows and opens a picker dialog for the
 * row tapped. Construction inflates the layout, wires every row to onClick and fills the labels
 * once from DateApplication.getCurrentUser(). Each click gives a DialogUtils picker the Activity
 * set through setmContext and a listener that wraps this view. The getters read either the visible
 * label text or a string field; initView fills only the height and weight fields.
 */
package net.tellefen.qs.cviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

public class BaseInfoView extends RelativeLayout implements View.OnClickListener {

	private Context context;

	/**
	 * Host passed to every picker dialog; it stays null until setmContext is called.
	 */
	private Activity activity;
	TextView nickView;

	private TextView ageView, constellationView;
	TextView birthdayView;
	TextView currentHomeView;
	TextView oldHomeView;
	TextView heightView;
	TextView weightView;
	TextView bloodView;
	/**
	 * Placeholder text the label getters compare against; a label that still shows it is read back
	 * as null.
	 */
	private String emptyHint = "请填写";

	/**
	 * Height and weight hold the numeric string shown, without the unit; the other fields back the
	 * getters of the same names and stay null until assigned.
	 */
	String height;
	String weight;
	String bloodType;
	String provinceId, cityId, areaId;// 现居住城市
	String nativePlaceProvince;
	String nativePlaceCity;// 籍贯城市

	public BaseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	boolean selected = false;

	public BaseInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	/**
	 * Reads the current user only once, here, so later changes to that user reach the labels only
	 * if they are set again.
	 */
	private void initView(Context context) {
		// Inflated without a parent, so the layout params are set by hand before the result is
		// added to this RelativeLayout.
		View view = LayoutInflater.from(context).inflate(
				R.layout.basic_info_view, null);
		LinearLayout viewParent = (LinearLayout) view;
		viewParent.setOrientation(LinearLayout.VERTICAL);
		viewParent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(viewParent);
		RelativeLayout nickRelative, birthdayRelative, currentHomeRelative, oldHomeRelative, heightRelative, weightRelative, bloodRelative;
		nickRelative = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_nick_rel);
		birthdayRelative = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_birthday_rel);
		currentHomeRelative = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_current_home_rel);
		oldHomeRelative = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_old_home_rel);
		heightRelative = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_height_rel);
		weightRelative = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_weight_rel);
		bloodRelative = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_blood_rel);
		// Every row routes to this view's onClick, which tells the rows apart by view id.
		nickRelative.setOnClickListener(this);
		birthdayRelative.setOnClickListener(this);
		currentHomeRelative.setOnClickListener(this);
		oldHomeRelative.setOnClickListener(this);
		heightRelative.setOnClickListener(this);
		weightRelative.setOnClickListener(this);
		bloodRelative.setOnClickListener(this);

		nickView = (TextView) viewParent
				.findViewById(R.id.myspace_info_nick_view);

		ageView = (TextView) viewParent.findViewById(R.id.myspace_info_age_view);
		constellationView = (TextView) viewParent.findViewById(R.id.myspace_info_xingzuo_view);
		
		birthdayView = (TextView) viewParent
				.findViewById(R.id.myspace_info_birthday_view);
		
		currentHomeView = (TextView) viewParent
				.findViewById(R.id.myspace_info_current_home_view);
		oldHomeView = (TextView) viewParent
				.findViewById(R.id.myspace_info_old_home_view);
		heightView = (TextView) viewParent
				.findViewById(R.id.myspace_info_height_view);
		weightView = (TextView) viewParent
				.findViewById(R.id.myspace_info_weight_view);
		bloodView = (TextView) viewParent
				.findViewById(R.id.myspace_info_blood_view);

		// Each field is shown only when CMethod.isEmptyOrZero rejects it; otherwise the label
		// keeps the text from the layout.
		User currentUser = DateApplication.getCurrentUser();
		if (!CMethod.isEmptyOrZero(currentUser.getNick_name())) {
			nickView.setText(currentUser.getNick_name());
		}
		if (!CMethod.isEmptyOrZero(currentUser.getBirthday())) {
			birthdayView.setText(currentUser.getBirthday());
			// Age and sign are filled only inside the birthday branch, so a user with no birthday
			// shows neither.
			setAge(currentUser.getBirthday());
			setConstellation(currentUser.getConstellation());
		}
		if(!CMethod.isEmptyOrZero(currentUser.getUser_height())){
			String local_height;
			// A stored "0" is replaced by a default based on sex: "170" when sex is "1", otherwise
			// "160". The result goes to both the height field and the label, e.g. "170 cm".
			if(DateApplication.getCurrentUser().getUser_height().equals("0")){
				if(DateApplication.getCurrentUser().getSex().equals("1"))
				{
					local_height ="170";
				}else{
					local_height ="160";
				}
			}else{
				local_height = currentUser.getUser_height();
			}
			height = local_height;
			heightView.setText(local_height+" "+"cm");
		}
		if(!CMethod.isEmptyOrZero(currentUser.getUser_weight())){
			String local_height;
			// Weight follows the same default rule: "120" for sex "1", otherwise "100". The value
			// is shown with a space and the weight unit.
			if(DateApplication.getCurrentUser().getUser_weight().equals("0")){
				if(DateApplication.getCurrentUser().getSex().equals("1"))
				{
					local_height ="120";
				}else{
					local_height ="100";
				}
			}else{
				local_height = currentUser.getUser_weight();
			}
			weight = local_height;
			weightView.setText(local_height+" "+"斤");
		}
		if (!CMethod.isEmptyOrZero(currentUser.getProvince_id())) {
			currentHomeView.setText(CMethod.getAreaByID(context,
					currentUser.getProvince_id(), currentUser.getCity_id(),
					currentUser.getArea_id()));
		}
		if (!CMethod.isEmptyOrZero(currentUser.getNative_place_province())) {
			// Passes null for the area level, so only province and city are resolved; an empty
			// result leaves the label unchanged.
			String hometownStr = CMethod.getAreaByID(context,
					currentUser.getNative_place_province(),
					currentUser.getNative_place_city(), null);
			if (!CMethod.isEmptyOrZero(hometownStr)) {
				oldHomeView.setText(hometownStr);
			}
		}
		if (!CMethod.isEmptyOrZero(currentUser.getBlood_id())) {
			String blood = CMethod.getBloodByID(context,
					currentUser.getBlood_id());
			if (!CMethod.isEmpty(blood)) {
				bloodView.setText(blood);
			}
		}

	}

	/**
	 * Counts whole years between a yyyy-MM-dd birthday and now, using 365-day years and integer
	 * division. For example, 946,080,000,000 ms is 10,950 days, which gives 30. A string that
	 * fails to parse prints the stack trace and leaves the age label unchanged.
	 */
	final void setAge(String birthday)
	{
		try {  
			SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd");  
			Date c = new Date();   
			Date d = myFmt.parse(birthday); 
			long b = c.getTime()-d.getTime();
			long age = b / (60*60*24*1000) / 365  ;
			ageView.setText(age+"");
			
		}   
		 catch (ParseException e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Empty input is ignored, so any sign already shown stays on screen.
	 */
	public void setConstellation(String Constellation )
	{
		if(!CMethod.isEmpty(Constellation))
		{
			constellationView.setText(Constellation);
		}
	}

	/**
	 * Returns the age label text, or null while the label still shows emptyHint.
	 */
	public String getAge() {
		String result = ageView.getText().toString();
		return emptyHint.equals(result) ? null : result;
	}

	public String getAreaID() {
		return areaId;
	}

	public String getBirthday() {
		String result = birthdayView.getText().toString();
		return emptyHint.equals(result) ? null : result;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getCityID() {
		return cityId;
	}

	public String getMyHeight() {
		return height;
	}

	public String getMyWeight() {
		return weight;
	}

	public String getNative_place_city() {
		return nativePlaceCity;
	}

	public String getNative_place_province() {
		return nativePlaceProvince;
	}

	public String getNickname() {
		String result = nickView.getText().toString();
		return emptyHint.equals(result) ? null : result;
	}

	public String getProvinceID() {
		return provinceId;
	}

	/**
	 * Maps the tapped row's id to a picker dialog; each new listener wraps this view, so the
	 * dialog can report back to it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myspace_info_nick_rel:
			DialogUtils.showChoiceDialog(activity,
					new BaseInfoSingleListener(this));
			break;
		case R.id.myspace_info_birthday_rel:
			DialogUtils.showSingleStringDialog(activity, new ConstellationListener(this));
			break;
		case R.id.myspace_info_current_home_rel:
			Logger2.debugLog(DateApplication.getCurrentUser().getProvince_id() + "---" + AppInfo.getInstance().getCity());
			DialogUtils.showCityPicker(activity, new HometownAreaListener(this));
			break;
		case R.id.myspace_info_old_home_rel:
			DialogUtils.showAreaPicker(activity, new ResidenceAreaListener(this));

			break;
		case R.id.myspace_info_height_rel:
			// The height picker gets "175" when sex is "1", otherwise "165", as its second
			// argument; the weight picker below gets "140" or "90" by the same rule.
			String minHeight ;
			if(DateApplication.getCurrentUser().getSex().equals("1"))
			{
				minHeight ="175";
			}else{
				minHeight ="165";
			}
			DialogUtils.showHeightSelection(activity, minHeight,
					new HeightListener(this));
			break;
		case R.id.myspace_info_weight_rel:
			String minWeight;
			if(DateApplication.getCurrentUser().getSex().equals("1"))
			{
				minWeight = "140";
			}else{
				minWeight = "90";
			}
			DialogUtils.showWeightPicker(activity, minWeight,
					new WeightListener(this));
			break;
		case R.id.myspace_info_blood_rel:
			DialogUtils.showBloodTypePicker(activity, new OccupationListener(this));
			break;

		default:
			break;
		}
	}

	/**
	 * Must be called before any row is tapped, since every dialog opened in onClick receives this
	 * activity.
	 */
	public void setmContext(Activity activity) {
		this.activity = activity;
	}

}
