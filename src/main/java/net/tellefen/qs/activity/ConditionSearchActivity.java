/*
 * Edits the search conditions (area, age range, height range) and saves them under the "search_*"
 * keys in UserPreferences. initViews reads those keys, fills the working fields, and writes the
 * labels. When nothing is saved, it falls back to the current user's preferred ranges or to
 * defaults derived from sex and age. A range equal to its default is labelled "不限制". The listener
 * objects created in initListeners all receive this activity, and saveSearchParams writes the five
 * values back under the same keys initViews reads. initViews must run before initListeners,
 * because the listeners attach to the views it looks up.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.UserPreferences;
import net.tellefen.tcdsy.R;

public class ConditionSearchActivity extends TrackedActivity {

    private TextView backButton;
    private Button saveButton;
    private TextView titleText;

    TextView areaText;
    TextView ageText;
    TextView heightText;

    /**
     * Working selection filled by initViews; areaId stays null when no area id was saved.
     */
    String areaId;
    String minAge;
    String maxAge;
    String minHeight;
    String maxHeight;

    private PreferenceHelper prefs;


    /**
     * Each value goes under the key initViews reads back, so saving and then reopening the screen
     * restores the same selection.
     */
    final void saveSearchParams(String areaId, String min_age, String max_age, String min_height, String max_height) {

        PreferenceHelper searchPrefs = new UserPreferences(this);
        searchPrefs.putString2("search_area_id", areaId);
        searchPrefs.putString2("search_min_age", min_age);
        searchPrefs.putString2("search_max_age", max_age);
        searchPrefs.putString2("search_min_height", min_height);
        searchPrefs.putString2("search_max_height", max_height);
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.tv_left);
        backButton.setBackgroundResource(R.mipmap.btn_back_new);
        titleText = (TextView) findViewById(R.id.tv_middle);
        titleText.setText("征友条件");

        areaText = (TextView) findViewById(R.id.search_condition_area_select);
        ageText = (TextView) findViewById(R.id.search_condition_age_select);
        heightText = (TextView) findViewById(R.id.search_condition_height_select);
        saveButton = (Button) findViewById(R.id.btn_save_btn);

        prefs = new UserPreferences(this);

        String area_id = prefs.getString("search_area_id");
        String min_age = prefs.getString("search_min_age");
        String max_age = prefs.getString("search_max_age");
        String min_height = prefs.getString("search_min_height");
        String max_height = prefs.getString("search_max_height");

        String areaString = "";

        // An empty saved id leaves both the label and areaId untouched; a zero id is labelled
        // "不限制" without a lookup; any other id is resolved to a name through CMethod.getAreaByID.
        if (!CMethod.isEmpty(area_id)) {
            areaId = area_id;

            if (!CMethod.isEmptyOrZero(area_id)) {
                areaString = CMethod.getAreaByID(this, area_id, null, null);
            } else {
                areaString = "不限制";
            }
            areaText.setText(areaString);
        }

        if (!CMethod.isEmpty(min_age) && !CMethod.isEmpty(max_age)) {
            minAge = min_age;
            maxAge = max_age;
            String userAge = DateApplication.getCurrentUser().getAge();
            int age = CMethod.isEmpty(userAge) ? 0 : Integer.parseInt(userAge);
            // A saved range of exactly the user's age ±5 is shown as unrestricted: age 30 with
            // 25–35 shows "不限制". An empty profile age shows the saved range as it is.
            if (!CMethod.isEmpty(userAge) && Integer.valueOf(maxAge) - age == 5 && age - Integer.valueOf(minAge) == 5) {
                ageText.setText("不限制");
            } else {
                ageText.setText(minAge + "-" + maxAge + " 岁");
            }
        } else {

            // With no saved age range, the profile's preferred range is used when both ends are
            // nonzero. Otherwise the range is own age ±5, clamped to 18..60: age 20 gives 18-25
            // and age 58 gives 53-60. With no age at all, it defaults to 18-32. The label reads
            // "不限制" in every one of these cases.
            if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getTa_age_max()) && !CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getTa_age_min())) {
                minAge = DateApplication.getCurrentUser().getTa_age_min();
                maxAge = DateApplication.getCurrentUser().getTa_age_max();
            } else {
                if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getAge())) {
                    int age = Integer.parseInt(DateApplication.getCurrentUser().getAge());
                    minAge = (age - 5) + "";
                    maxAge = (age + 5) + "";
                    if (Integer.parseInt(minAge) < 18) {
                        minAge = "18";
                    }
                    if (Integer.parseInt(maxAge) > 60) {
                        maxAge = "60";
                    }
                } else {
                    minAge = "18";
                    maxAge = "32";
                }
            }

            ageText.setText("不限制");
        }

        // A saved height range equal to the sex default is labelled "不限制": 150-170 for sex "1",
        // 160-190 otherwise. So sex "2" with a saved 150-170 shows "150-170 cm".
        if (!CMethod.isEmpty(min_height) && !CMethod.isEmpty(max_height)) {
            minHeight = min_height;
            maxHeight = max_height;
            if (DateApplication.getCurrentUser().getSex().equals("1") && minHeight.equals("150") && maxHeight.equals("170")) {
                heightText.setText("不限制");
            } else if (!DateApplication.getCurrentUser().getSex().equals("1") && minHeight.equals("160") && maxHeight.equals("190")) {
                heightText.setText("不限制");
            } else {
                heightText.setText(minHeight + "-" + maxHeight + " cm");
            }

        } else {

            // With no saved heights, the profile's preferred range is used only when both ends are
            // nonzero; otherwise the sex defaults apply, which are the same ranges the saved-value
            // branch treats as unrestricted.
            if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getTa_height_min()) && !CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getTa_height_max())) {
                maxHeight = DateApplication.getCurrentUser().getTa_height_max();
                minHeight = DateApplication.getCurrentUser().getTa_height_min();
            } else if (DateApplication.getCurrentUser().getSex().equals("1")) {
                maxHeight = "170";
                minHeight = "150";
            } else {
                maxHeight = "190";
                minHeight = "160";
            }

            heightText.setText("不限制");
        }
    }

    /**
     * Every listener is built around this activity, so each one can reach its fields and methods.
     */
    private void initListeners() {

        backButton.setOnClickListener(new BackClickListener(this));
        areaText.setOnClickListener(new FilterClickListener(this));
        ageText.setOnClickListener(new AgeRangeClickListener(this));
        heightText.setOnClickListener(new HeightRangeClickListener(this));
        saveButton.setOnClickListener(new SearchConfirmClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_fragment_condition_layout);
        initViews();
        initListeners();
    }
}
