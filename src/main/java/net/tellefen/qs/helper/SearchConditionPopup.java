/*
 * Builds a full-screen popup of search conditions whose visibility follows a checkbox on the
 * anchor view. It fills the area, age and height rows from saved preferences, or else from the
 * current user's profile and fixed defaults. It passes the chosen values to a ConditionListener on
 * save. The picker and toggle listeners in this package write straight into the package-private
 * fields and labels, and closing is done by unchecking switchCheck so PopupCheckListener dismisses
 * the window.
 */
package net.tellefen.qs.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.UserPreferences;
import net.tellefen.tcdsy.R;

public class SearchConditionPopup implements View.OnClickListener {

    /**
     * areaId stays null unless an area is saved or picked; initViews assigns the age and height
     * pairs on every path.
     */
    String areaId, minAge, maxAge, minHeight, maxHeight;
    private Activity activity;
    private View anchorView;
    PopupWindow popupWindow;
    CheckBox switchCheck;
    TextView areaSelectText, ageSelectText, heightSelectText;
    private ConditionListener conditionListener;
    private PreferenceHelper searchPrefs;

    public interface ConditionListener {
        void onConditionSet(String area, String minAge, String maxAge, String minH, String maxH);
    }

    public SearchConditionPopup(Activity activity, View anchorView, ConditionListener conditionListener) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.conditionListener = conditionListener;
        initViews();
    }

    /**
     * Looks up ids in the anchor view, not in the inflated popup layout.
     */
    private View findView(int anchorViewId){ return anchorView.findViewById(anchorViewId); }
    
    private void initViews() {
        // Inflated without a parent because the PopupWindow becomes its container.
        View conditionParent = LayoutInflater.from(activity).inflate(R.layout.search_fragment_condition_layout, null);
        TextView conditionText = (TextView) findView(R.id.tv_i_want_find_start);
        //根据自己的性别来决定筛选条件的字眼
        boolean gender = "1".equals(DateApplication.getCurrentUser().getSex());
        conditionText.setText(gender ? "我想找一个有缘的女生" : "我想找一个有缘的男士");

        switchCheck = (CheckBox) findView(R.id.cb_switch);

        conditionParent.findViewById(R.id.search_condition_area).setOnClickListener(this);
        conditionParent.findViewById(R.id.search_condition_age).setOnClickListener(this);
        conditionParent.findViewById(R.id.search_condition_height).setOnClickListener(this);
        conditionParent.findViewById(R.id.btn_save_btn).setOnClickListener(this);

        areaSelectText = (TextView) conditionParent.findViewById(R.id.search_condition_area_select);
        ageSelectText = (TextView) conditionParent.findViewById(R.id.search_condition_age_select);
        heightSelectText = (TextView) conditionParent.findViewById(R.id.search_condition_height_select);

        // Focusable is passed as true here, but setFocusable(false) below overrides it.
        popupWindow = new PopupWindow(conditionParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // Checking the anchor's checkbox opens the popup, and clicking tv_condition flips that
        // checkbox.
        switchCheck.setOnCheckedChangeListener(new PopupCheckListener(this));
        findView(R.id.tv_condition).setOnClickListener(new CheckToggleListener(this));

        searchPrefs = new UserPreferences(activity);
        String savedAreaId = searchPrefs.getString("search_area_id");
        String savedMinAge = searchPrefs.getString("search_min_age");
        String savedMaxAge = searchPrefs.getString("search_max_age");
        String savedMinHeight = searchPrefs.getString("search_min_height");
        String savedMaxHeight = searchPrefs.getString("search_max_height");

        // Saved ages win and are shown as a range. Otherwise the values come from the profile's
        // preferred range, then the user's own age, then 20-32, while the label reads 不限制.
        if (!CMethod.isEmpty(savedMinAge) && !CMethod.isEmpty(savedMaxAge)) {
            minAge = savedMinAge; maxAge = savedMaxAge;
            ageSelectText.setText(minAge + "-" + maxAge + " 岁");
        } else {
            if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getTa_age_max()) &&
                    !CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getTa_age_min())) {
                minAge = DateApplication.getCurrentUser().getTa_age_min();
                maxAge = DateApplication.getCurrentUser().getTa_age_max();
            } else if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getAge())) {
                int userAge = Integer.parseInt(DateApplication.getCurrentUser().getAge());
                // Age 40 gives 37-47; age 19 gives 16-26, raised to 18-26; age 60 gives 57-67, cut
                // to 57-65.
                minAge = userAge - 3 + ""; maxAge = userAge + 7 + "";
                if (Integer.parseInt(minAge) < 18) minAge = "18";
                if (Integer.parseInt(maxAge) > 65) maxAge = "65";
            } else {
                minAge = "20"; maxAge = "32";
            }
            ageSelectText.setText("不限制");
        }

        if (!CMethod.isEmpty(savedMinHeight) && !CMethod.isEmpty(savedMaxHeight)) {
            minHeight = savedMinHeight; maxHeight = savedMaxHeight;
            heightSelectText.setText(minHeight + "-" + maxHeight + " cm");
        } else {
            // Without saved heights, the profile range is used if both ends are set; otherwise sex
            // "1" gets 150-180 and any other value gets 160-200. The label shows 不限制 in either
            // case.
            if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getTa_height_min()) &&
                    !CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getTa_height_max())) {
                maxHeight = DateApplication.getCurrentUser().getTa_height_max();
                minHeight = DateApplication.getCurrentUser().getTa_height_min();
            } else {
                if (DateApplication.getCurrentUser().getSex().equals("1")) {
                    maxHeight = "180"; minHeight = "150";
                } else {
                    maxHeight = "200"; minHeight = "160";
                }
            }
            heightSelectText.setText("不限制");
        }

        // With no saved area, areaId and the label are left as they are. A saved id that
        // isEmptyOrZero flags is kept but shown as 不限制; any other id is resolved to a name through
        // CMethod.getAreaByID.
        if (!CMethod.isEmpty(savedAreaId)) {
            areaId = savedAreaId;
            String areaName = "";
            if (!CMethod.isEmptyOrZero(savedAreaId)) {
                areaName = CMethod.getAreaByID(activity, savedAreaId, null, null);
            } else {
                areaName = "不限制";
            }
            areaSelectText.setText(areaName);
        }
    }

    /**
     * Returns true only when the popup was open, closing it by unchecking the box so the change
     * listener dismisses it.
     */
    public boolean hidePopupIfShowing() {
        if (popupWindow.isShowing()) {
            switchCheck.setChecked(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_condition_area:
                DialogUtils.showLocationPicker(activity, new AreaChoiceListener(this));
                break;

            case R.id.search_condition_age:
                // Pickers open at the current min and max, and their listeners write the result
                // straight back into these fields.
                DialogUtils.showAgePickerWithSelection(activity, minAge, maxAge, new AgeRangeListener(this));
                break;

            case R.id.search_condition_height:
                DialogUtils.showHeightRangePicker(activity, minHeight, maxHeight, new HeightRangeListener(this));
                break;

            case R.id.btn_save_btn:
                // Unchecking closes the popup before the values are delivered.
                switchCheck.setChecked(false);
                // One non-empty value is enough to call the listener, and the values are passed on
                // as raw strings without parsing.
                if (CMethod.isEmpty(areaId) && CMethod.isEmpty(minAge) && CMethod.isEmpty(maxAge) && CMethod.isEmpty(minHeight) && CMethod.isEmpty(maxHeight)) {
                    // 未设置任何条件，啥也不干
                } else {
                    conditionListener.onConditionSet(areaId, minAge, maxAge, minHeight, maxHeight);
                }
                break;
        }
    }
}
