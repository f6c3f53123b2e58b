/*
 * Shows the partner criteria stored on the current user under the Ta_ getters as five tappable
 * rows, and opens a picker for the row tapped. initView inflates the layout, wires each row to
 * onClick and fills the labels once from DateApplication.getCurrentUser(). Ranges are shown as a
 * single value or as min-max. A click passes the Activity from setmContext and a listener wrapping
 * this view to DialogUtils.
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

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.tcdsy.R;

public class MatchInfoView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private Activity activity;

	TextView locationView;
	TextView ageView;
	TextView heightView;
	TextView educationView;
	TextView incomeView;

	/**
	 * Backing values for the getters; each stays null until assigned.
	 */
	String minAge, maxAge;
	String minHeight, maxHeight;
	String minimumDiploma;
	String income;
	String livePlace;

	boolean selected = false;

	public MatchInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	public MatchInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.matcher_info_view, null);
		LinearLayout viewParent = (LinearLayout) view;
		viewParent.setOrientation(LinearLayout.VERTICAL);
		viewParent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Inflated without a parent, so the layout params are set by hand before the result is
		// added.
		addView(viewParent);

		RelativeLayout locationRel, ageRel, heightRel, educationRel, incomeRel;
		locationRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_location_view_rel);
		ageRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_he_age_view_rel);
		heightRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_height_view_rel);
		educationRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_he_education_view_rel);
		incomeRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_he_income_view_rel);
		locationRel.setOnClickListener(this);
		ageRel.setOnClickListener(this);
		heightRel.setOnClickListener(this);
		educationRel.setOnClickListener(this);
		incomeRel.setOnClickListener(this);

		locationView = (TextView) viewParent
				.findViewById(R.id.myspace_location_view);
		ageView = (TextView) viewParent.findViewById(R.id.myspace_he_age_view);
		heightView = (TextView) viewParent
				.findViewById(R.id.myspace_info_height_view);
		educationView = (TextView) viewParent
				.findViewById(R.id.myspace_he_education_view);
		incomeView = (TextView) viewParent
				.findViewById(R.id.myspace_he_income_view);

		User user = DateApplication.getCurrentUser();

		// When the Ta_ province is empty or zero, the location falls back to the user's own
		// province. Only the province level is looked up, with city and area passed as null.
		if (!CMethod.isEmptyOrZero(user.getTa_province_id())
				&& !CMethod.isEmpty(user.getTa_province_id())) {
			String myArea = CMethod.getAreaByID(context,
					user.getTa_province_id(), null, null);
			if (!CMethod.isEmptyOrZero(myArea)) {
				locationView.setText(myArea);
			}
		} else {
			String myArea = CMethod.getAreaByID(context,
					user.getProvince_id(), null, null);
			if (!CMethod.isEmptyOrZero(myArea)) {
				locationView.setText(myArea);
			}
		}

		// A range is shown only when both ends are present: equal ends show one value, such as
		// "25", and different ends show "22-30".
		if (!CMethod.isEmptyOrZero(user.getTa_age_min())
				&& !CMethod.isEmptyOrZero(user.getTa_age_max())) {

			if (user.getTa_age_min().equals(user.getTa_age_max())) {
				ageView.setText(user.getTa_age_max());
			} else {
				ageView.setText(user.getTa_age_min() + "-"
						+ user.getTa_age_max());
			}
		}

		if (!CMethod.isEmptyOrZero(user.getTa_height_min())
				&& !CMethod.isEmptyOrZero(user.getTa_height_max())) {
			if (user.getTa_height_min().equals(user.getTa_height_max())) {
				heightView.setText(user.getTa_height_max());
			} else {
				heightView.setText(user.getTa_height_min() + "-"
						+ user.getTa_height_max());
			}
		}

		// Education and income show the lookup text only when it is non-empty, so an id with no
		// match leaves the layout text in place.
		if (!CMethod.isEmptyOrZero(user.getTa_lower_education_id())) {
			String myEducation = CMethod.getXueliByKey(context,
					user.getTa_lower_education_id());
			if (!CMethod.isEmptyOrZero(myEducation)) {
				educationView.setText(myEducation);
			}
		}

		if (!CMethod.isEmptyOrZero(user.getTa_lower_salary_id())) {
			String myIncome = CMethod.getIncomeByKey(context,
					user.getTa_lower_salary_id());
			if (!CMethod.isEmptyOrZero(myIncome)) {
				incomeView.setText(myIncome);
			}
		}
	}

	public String getIncome() {
		return income;
	}

	public String getLivePlace() {
		return livePlace;
	}

	public String getMaxAge() {
		return maxAge;
	}

	public String getMaxHeight() {
		return maxHeight;
	}

	public String getMinAge() {
		return minAge;
	}

	public String getMinHeight() {
		return minHeight;
	}

	public String getMinimumDiploma() {
		return minimumDiploma;
	}

	/**
	 * Each of the five rows opens its own picker with a listener wrapping this view; other ids do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myspace_location_view_rel:
			DialogUtils.showLocationPicker(activity, new MatchInfoKvsListener(this));
			break;
		case R.id.myspace_he_age_view_rel:
			DialogUtils.showAgePicker(activity, new SecondRangeListener(this));
			break;
		case R.id.myspace_info_height_view_rel:
			DialogUtils.showHeightPicker(activity, new FirstRangeListener(this));
			break;
		case R.id.myspace_he_education_view_rel:
			DialogUtils.showMinEducationPicker(activity, new FieldChoiceListener(this));
			break;
		case R.id.myspace_he_income_view_rel:
			DialogUtils.showMinIncomePicker(activity, new SecondFieldChoiceListener(this));
			break;
		default:
			break;
		}

	}

	/**
	 * Must be called before any row is tapped, because every picker opened in onClick receives
	 * this activity.
	 */
	public void setmContext(Activity activity) {
		this.activity = activity;
	}

}
