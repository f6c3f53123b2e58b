/*
 * Shows the current user's detailed profile as eleven tappable rows and opens a matching picker
 * dialog for each. initView inflates the layout, wires every row to onClick and turns each stored
 * id into display text through a CMethod lookup. A click creates a listener around this view and
 * passes it, with the Activity from setmContext, to a DialogUtils picker. The getters return their
 * string fields, which stay null until assigned.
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
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.tcdsy.R;

public class DetailInfoView extends LinearLayout implements View.OnClickListener {

	/**
	 * One label per row; each label is filled from the user only when the matching id is present.
	 */
	TextView educationView;
	TextView workView;
	TextView incomeView;
	TextView charmView;
	TextView marriageView;
	TextView housingView;
	TextView placeOtherLoveView;
	TextView loveOppositeView;
	TextView sexView;
	TextView withParentsLiveView;
	TextView childLiveView;

	/**
	 * Backing values for the getters, one per row; each stays null until assigned.
	 */
	String diploma;
	String work;
	String income;
	String charm;
	String maritalStatus;
	String houseStatus;
	String yiDiLian;
	String premaritalSex;
	String iLikeType;
	String parentsLiveWith;
	String childStatus;

	private Context context;
	/**
	 * Dialog host; it is null until setmContext is called.
	 */
	private Activity activity;

	boolean selected = false;

	public DetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	public DetailInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		// Sex is read once here, because the charm and liked-type labels are gender-specific. The
		// equals calls below treat a null sex as not "1".
		String genderString = DateApplication.getCurrentUser().getSex();
		// Inflated without a parent, so MATCH_PARENT width and WRAP_CONTENT height are set by hand
		// before the result is added to this layout.
		View view = LayoutInflater.from(context).inflate(
				R.layout.detailed_information_view, null);
		LinearLayout viewParent = (LinearLayout) view;
		viewParent.setOrientation(LinearLayout.VERTICAL);
		viewParent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(viewParent);

		RelativeLayout educationRel, workRel, incomeRel, charmRel, marriageRel, housingRel, placeOtherLoveRel, loveOppositeRel, sexRel, withParentsLiveRel, childLiveRel;
		educationRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_education_view_rel);
		workRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_work_view_rel);
		incomeRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_income_view_rel);
		charmRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_charm_view_rel);
		marriageRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_marriage_view_rel);
		housingRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_housing_situation_view_rel);
		placeOtherLoveRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_place_other_love_view_rel);
		loveOppositeRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_love_opposite_view_rel);
		sexRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_sex_viewrel);
		withParentsLiveRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_with_parents_liverel);
		childLiveRel = (RelativeLayout) viewParent
				.findViewById(R.id.myspace_info_child_live_rel);

		// All eleven rows share this view's onClick, which tells them apart by view id.
		educationRel.setOnClickListener(this);
		workRel.setOnClickListener(this);
		incomeRel.setOnClickListener(this);
		charmRel.setOnClickListener(this);
		marriageRel.setOnClickListener(this);
		housingRel.setOnClickListener(this);
		placeOtherLoveRel.setOnClickListener(this);
		loveOppositeRel.setOnClickListener(this);
		sexRel.setOnClickListener(this);
		withParentsLiveRel.setOnClickListener(this);
		childLiveRel.setOnClickListener(this);

		educationView = (TextView) viewParent
				.findViewById(R.id.myspace_info_education_view);
		workView = (TextView) viewParent.findViewById(R.id.myspace_info_work_view);
		incomeView = (TextView) viewParent
				.findViewById(R.id.myspace_info_income_view);
		charmView = (TextView) viewParent
				.findViewById(R.id.myspace_info_charm_view);
		marriageView = (TextView) viewParent
				.findViewById(R.id.myspace_info_marriage_view);
		housingView = (TextView) viewParent
				.findViewById(R.id.myspace_info_housing_situation_view);
		placeOtherLoveView = (TextView) viewParent
				.findViewById(R.id.myspace_info_place_other_love_view);
		loveOppositeView = (TextView) viewParent
				.findViewById(R.id.myspace_info_love_opposite_view);
		sexView = (TextView) viewParent.findViewById(R.id.myspace_info_sex_view);
		withParentsLiveView = (TextView) viewParent
				.findViewById(R.id.myspace_info_with_parents_live);
		childLiveView = (TextView) viewParent
				.findViewById(R.id.myspace_info_child_live);

		// Each block below follows one pattern: it skips the field when CMethod.isEmptyOrZero
		// rejects the id, and otherwise replaces the layout text with the lookup result for that
		// id.
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getEducation_id())) {
			educationView.setText(CMethod.getXueliByKey(context,
					DateApplication.getCurrentUser().getEducation_id()));
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getProfession_id())) {
			workView.setText(CMethod.getProfessionByKey(context,
					DateApplication.getCurrentUser().getProfession_id()));
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getSalary_id())) {
			incomeView.setText(CMethod.getIncomeByKey(context, DateApplication
					.getCurrentUser().getSalary_id()));
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getCharm_id())) {
			// The charm text depends on sex: the lookup gets true only when sex is "1".
			String charmString = CMethod.getCharmByKey(context, DateApplication
					.getCurrentUser().getCharm_id(), "1".equals(genderString));
			charmView.setText(charmString);
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getMarry_id())) {
			marriageView.setText(CMethod.getMarrigeByKey(context,
					DateApplication.getCurrentUser().getMarry_id()));
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getHave_house_id())) {
			housingView.setText(CMethod.gethouseByKey(context, DateApplication
					.getCurrentUser().getHave_house_id()));
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getWill_distance_love_id())) {
			placeOtherLoveView.setText(CMethod.getYidilianByKey(context,
					DateApplication.getCurrentUser()
							.getWill_distance_love_id()));
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getType_of_like_id())) {
			// The liked-type lookup uses the same sex flag as the charm lookup.
			String likeString = CMethod.getLikesByKey(context, DateApplication
					.getCurrentUser().getType_of_like_id(), "1".equals(genderString));
			loveOppositeView.setText(likeString);
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getWill_intimate_behavior_id())) {
			sexView.setText(CMethod.getPremaritalSexByKey(
					context,
					DateApplication.getCurrentUser()
							.getWill_intimate_behavior_id()));
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getWill_live_parent_id())) {
			withParentsLiveView.setText(CMethod.getParentsLiveWithByKey(context,
					DateApplication.getCurrentUser().getWill_live_parent_id()));
		}
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
				.getWill_have_baby_id())) {
			childLiveView.setText(CMethod.getChildStatusByKey(context,
					DateApplication.getCurrentUser().getWill_have_baby_id()));
		}
	}

	public String getCharm() {
		return charm;
	}

	public String getChildStatus() {
		return childStatus;
	}

	public String getDiploma() {
		return diploma;
	}

	public String getHouseStatus() {
		return houseStatus;
	}

	public String getILikeType() {
		return iLikeType;
	}

	public String getIncome() {
		return income;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getParentsLiveWith() {
		return parentsLiveWith;
	}

	public String getPremaritalSex() {
		return premaritalSex;
	}

	public String getWork() {
		return work;
	}

	public String getYiDiLian() {
		return yiDiLian;
	}

	/**
	 * Each row id opens its own picker with a new listener that wraps this view. Ids outside the
	 * eleven rows fall through to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myspace_info_education_view_rel:
			DialogUtils.showEducationPicker(activity, new DetailEducationListener(this));
			break;
		case R.id.myspace_info_work_view_rel:
			DialogUtils.showJobPicker(activity, new DetailHometownListener(this));
			break;
		case R.id.myspace_info_income_view_rel:
			DialogUtils.showIncomePicker(activity, new DetailRegionListener(this));
			break;
		case R.id.myspace_info_charm_view_rel:
			// Sex is read again at click time rather than reused from initView, so a change to the
			// current user since construction shows up here.
			boolean male = "1".equals(DateApplication.getCurrentUser().getSex());
			DialogUtils.showAttractionPartPicker(activity, new DetailJobListener(this), male);
			break;
		case R.id.myspace_info_marriage_view_rel:
			DialogUtils.showMaritalStatusPicker(activity, new DetailHobbyListener(this));
			break;
		case R.id.myspace_info_housing_situation_view_rel:
			DialogUtils.showHousingPicker(activity, new DetailSmokingListener(this));
			break;
		case R.id.myspace_info_place_other_love_view_rel:
			DialogUtils.showLongDistanceLovePicker(activity, new DetailDrinkingListener(this));
			break;
		case R.id.myspace_info_love_opposite_view_rel:
			boolean isMale = "1".equals(DateApplication.getCurrentUser()
					.getSex());
			DialogUtils.showLikedTypePicker(activity, new DetailMaritalListener(this),
					isMale);
			break;
		case R.id.myspace_info_sex_viewrel:
			DialogUtils.showPremaritalSexPicker(activity, new DetailChildrenListener(this));
			break;
		case R.id.myspace_info_with_parents_liverel:
			DialogUtils.showLivingWithParentsPicker(activity, 
				new DetailHousingListener(this));
			break;
		case R.id.myspace_info_child_live_rel:
			DialogUtils.showChildStatusPicker(activity, new DetailCarListener(this));
			break;

		default:
			break;
		}

	}

	/**
	 * Must run before any row is tapped, since every picker opened in onClick is given this
	 * activity.
	 */
	public void setmContext(Activity activity) {
		this.activity = activity;
	}

}
