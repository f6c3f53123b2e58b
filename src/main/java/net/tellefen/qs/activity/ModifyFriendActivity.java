/*
 * Profile form that turns the user's choices into an auto-reply sentence and posts it to the
 * server with location and job ids. Two groups of nine buttons, character and quality, share one
 * SparseArray keyed by view id. Each group acts as a single-choice group that can also be emptied.
 * Area and job pickers from DialogUtils report back through listener classes, and the public id
 * fields are read at save time. submitProfile checks the required choices, builds the styled text
 * and a User, converts it to JSON and queues an ApiRequest whose listeners receive the result.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyFriendActivity extends TitleBarActivity implements View.OnClickListener {
    LoadingDialog progressHelper;
    //现居省份的id
    public String provinceId;
    //现居城市的id
    public String cityId;
    /**
     * Nothing in this class assigns provinceId through hobbyText; they are public so other code
     * can fill them, and submitProfile reads them as they stand, nulls included.
     */
    public String occupationArea;
    public String nativeProvinceId;
    public String nativeCityId;
    public String workPlace;
    public String hobbyText;

    /**
     * The highlighted character and quality buttons, or null when that group has nothing selected;
     * submitProfile needs both to be non-null.
     */
    private ButtonItem selectedCharacter;
    private ButtonItem selectedQuality;
    /**
     * Holds all eighteen ButtonItems from both groups. Their view ids differ, so one map serves
     * both groups and each click is resolved by its id.
     */
    private SparseArray<ButtonItem> buttonMap = new SparseArray<>();
    private EditText nameEdit;
    TextView oldHomeTv, nowHomeTv;
    private TextView workUnitEdit;
    TextView occupationTv;
    int selectIndex = 0;
    int counter;

    /**
     * 选中或取消性格
     */
    private void toggleCharacter(View v) {
        // There are three cases. Tapping the selected button empties the group. Tapping another
        // button while one is selected resets the old one first. Otherwise the tapped button
        // simply becomes selected. For example, with item 2 selected, tapping item 5 gives item 2
        // grey 0xFF828282 text and the normal background, and gives item 5 white text and the
        // pressed background.
        ButtonItem button = buttonMap.get(v.getId());
        if (button.selected) {
            button.button.setBackgroundResource(R.mipmap.button_nor);
            button.button.setTextColor(0xFF828282);
            button.selected = false;
            selectedCharacter = null;
            return;
        }
        if (selectedCharacter != null && selectedCharacter != button) {
            selectedCharacter.button.setBackgroundResource(R.mipmap.button_nor);
            selectedCharacter.selected = false;
            selectedCharacter.button.setTextColor(0xFF828282);
            selectedCharacter = null;
        }
        button.button.setTextColor(0xFFFFFFFF);
        button.button.setBackgroundResource(R.mipmap.button_pre);
        button.selected = true;
        selectedCharacter = button;
    }

    /**
     * 选中或取消品质
     */
    private void toggleQuality(View v) {
        // Works the same way as toggleCharacter but is tracked separately in selectedQuality, so a
        // character choice never clears a quality choice.
        ButtonItem button = buttonMap.get(v.getId());
        if (button.selected) {
            button.button.setBackgroundResource(R.mipmap.button_nor);
            button.button.setTextColor(0xFF828282);
            button.selected = false;
            selectedQuality = null;
            return;
        }
        if (selectedQuality != null && selectedQuality != button) {
            selectedQuality.button.setBackgroundResource(R.mipmap.button_nor);
            selectedQuality.button.setTextColor(0xFF828282);
            selectedQuality.selected = false;
            selectedQuality = null;
        }
        button.button.setBackgroundResource(R.mipmap.button_pre);
        button.button.setTextColor(0xFFFFFFFF);
        button.selected = true;
        selectedQuality = button;
    }

    /**
     * 提交用户资料到服务器
     */
    void submitProfile(String url) throws JSONException {
        //自动回复
        StringBuilder sb = new StringBuilder();

        String name = nameEdit.getText().toString();
        String job = workUnitEdit.getText().toString();
        sb.append("我是一个");
        // A missing character, a missing quality or an empty name shows a toast and returns before
        // any dialog or request, leaving the form as it was.
        if (selectedCharacter == null || selectedQuality == null || CMethod.isEmpty(name)) {
            ToastUtil.showToast("内容不完整");
            return;
        } else {
            sb.append(selectedCharacter.button.getText().toString());
            sb.append("的女生，我希望未来的伴侣");
            // Each chosen value is wrapped in a font tag with colour #FC587D, so the stored text
            // carries HTML markup around the user's own entries.
            sb.append("<font color='#FC587D'>");
            sb.append(selectedQuality.button.getText().toString());
            sb.append("</font>");
            sb.append("。我姓");
            sb.append("<font color='#FC587D'>");
            sb.append(name);
            sb.append("</font>");
            sb.append("老家在");

            sb.append("<font color='#FC587D'>");
            // Area names come from CMethod.getAreaByID, with the native ids here and the current
            // ids below; the fourth argument is passed as null.
            sb.append(CMethod.getAreaByID(this, nativeProvinceId, nativeCityId, null));
            sb.append("</font>");
            sb.append("，目前居住在");

            sb.append("<font color='#FC587D'>");
            sb.append(CMethod.getAreaByID(this, provinceId, cityId, null));
            sb.append("</font>");

            // The work unit is added only when it is non-empty, and hobbyText only inside that
            // branch, so a hobby without a work unit is left out of the sentence.
            if (!CMethod.isEmpty(job)) {
                sb.append("，在");
                sb.append("<font color='#FC587D'>");
                sb.append(job);
                sb.append("</font>");
                if (!CMethod.isEmpty(hobbyText)) {
                    sb.append("做");
                    sb.append("<font color='#FC587D'>");
                    sb.append(hobbyText);
                    sb.append("</font>");
                }
            }

            User user = new User();
            // The name comes from DateApplication's current user, so one must be set before
            // saving.
            user.setUser_name(DateApplication.getCurrentUser().getUser_name());
            user.setProfession_id(workPlace);

            user.setProvince_id(provinceId);
            user.setCity_id(cityId);
            user.setNative_place_province(nativeProvinceId);
            user.setNative_place_city(nativeCityId);

            String content = sb.toString();
            user.setAuto_reply(content);

            // The dialog is shown before new JSONObject, which can throw JSONException; onClick
            // catches that exception and prints the trace.
            progressHelper.show();
            JSONObject jsonObject = null;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Gson serialises the User, and the string is parsed again into org.json's JSONObject
            // because that is the type ApiRequest is given.
            String json = gson.toJson(user, User.class);
            jsonObject = new JSONObject(json);

            // 请求更新用户资料
            ApiRequest request = new ApiRequest(this.getApplicationContext(),
                    url, jsonObject, new ModifyFriendSaveListener(this, content),
                    new ModifyFriendSaveErrorListener(this));
            // The request is queued with this activity passed alongside it;
            // ModifyFriendSaveListener also receives the built text.
            RequestManager.getInstance().addRequest(request, this);
        }

    }

    private void initTitleViews() {
        progressHelper = new LoadingDialog(this);
        // 设置老家地点的点击事件监听
        findViewById(R.id.setting_lover_woman_modify_old_home_layout)
                .setOnClickListener(this);

        // 设置现住地点的点击事件监听
        findViewById(R.id.setting_lover_woman_modify_now_home_layout)
                .setOnClickListener(this);

        // 设置职业的点击事件监听
        findViewById(R.id.setting_lover_woman_modify_occupation_layout)
                .setOnClickListener(this);

        // 保存资料事件监听
        findViewById(R.id.setting_lover_woman_modify_save_button)
                .setOnClickListener(this);
        // 姓名
        nameEdit = (EditText) findViewById(R.id.setting_lover_woman_modify_name_edittext);
        // 老家地点
        oldHomeTv = (TextView) findViewById(R.id.setting_lover_woman_modify_old_home_tv);
        // 现住地点
        nowHomeTv = (TextView) findViewById(R.id.setting_lover_woman_modify_now_home_tv);
        // 工作单位
        workUnitEdit = (TextView) findViewById(R.id.setting_lover_woman_modify_work_unit_edittext);
        // 职业
        occupationTv = (TextView) findViewById(R.id.setting_lover_woman_modify_occupation_tv);
    }

    /**
     * 初始化性格按钮集合
     */
    private void initCharacterButtons() {
        // Each ButtonItem finds its Button and registers this activity as its click listener, so
        // these calls must run after setContentView.
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_1, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_1));
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_2, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_2));
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_3, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_3));
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_4, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_4));
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_5, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_5));
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_6, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_6));
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_7, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_7));
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_8, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_8));
        buttonMap.append(R.id.setting_lover_woman_modify_character_item_9, new ButtonItem(
                R.id.setting_lover_woman_modify_character_item_9));
    }

    /**
     * 初始化品质按钮集合
     */
    private void initQualityButtons() {
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_1, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_1));
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_2, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_2));
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_3, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_3));
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_4, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_4));
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_5, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_5));
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_6, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_6));
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_7, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_7));
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_8, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_8));
        buttonMap.append(R.id.setting_lover_woman_modify_quality_item_9, new ButtonItem(
                R.id.setting_lover_woman_modify_quality_item_9));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.setting_lover_woman_modify_character_item_1:
            case R.id.setting_lover_woman_modify_character_item_2:
            case R.id.setting_lover_woman_modify_character_item_3:
            case R.id.setting_lover_woman_modify_character_item_4:
            case R.id.setting_lover_woman_modify_character_item_5:
            case R.id.setting_lover_woman_modify_character_item_6:
            case R.id.setting_lover_woman_modify_character_item_7:
            case R.id.setting_lover_woman_modify_character_item_8:
            case R.id.setting_lover_woman_modify_character_item_9:
                toggleCharacter(v);
                break;

            case R.id.setting_lover_woman_modify_quality_item_1:
            case R.id.setting_lover_woman_modify_quality_item_2:
            case R.id.setting_lover_woman_modify_quality_item_3:
            case R.id.setting_lover_woman_modify_quality_item_4:
            case R.id.setting_lover_woman_modify_quality_item_5:
            case R.id.setting_lover_woman_modify_quality_item_6:
            case R.id.setting_lover_woman_modify_quality_item_7:
            case R.id.setting_lover_woman_modify_quality_item_8:
            case R.id.setting_lover_woman_modify_quality_item_9:
                toggleQuality(v);
                break;

            case R.id.setting_lover_woman_modify_save_button:
                try {
                    submitProfile("http://ap.example/user/profile_update");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The old-home row opens the area picker and the now-home row opens the city picker,
            // and each is answered by its own listener class.
            case R.id.setting_lover_woman_modify_old_home_layout:
                // 老家地点
                DialogUtils.showAreaPicker(this,
                        new ModifyFriendAreaListener(this));
                break;
            case R.id.setting_lover_woman_modify_now_home_layout:
                // 现住地点
                DialogUtils.showCityPicker(this,
                        new ModifyFriendNativeAreaListener(this));
                break;
            case R.id.setting_lover_woman_modify_occupation_layout:
                // 职业
                DialogUtils.showJobPicker(this, new ModifyFriendKvsListener(this));
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_lover_woman_modify_layout);
        setMiddleTextRes(R.string.title_activity_modify_friend);
        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);

        // Order matters here: the button groups need the inflated layout, and initTitleViews
        // creates progressHelper and the field views that submitProfile uses.
        initCharacterButtons();
        initQualityButtons();
        initTitleViews();
    }

    /**
     * 按钮项
     */
    class ButtonItem {
        /**
         * Set once in the constructor; selected starts false, so every button begins
         * unhighlighted.
         */
        public Button button;
        public boolean selected;

        /**
         * Uses the outer activity's findViewById, so the id must exist in the current layout;
         * otherwise button is null and setOnClickListener throws.
         */
        public ButtonItem(int id) {
            button = (Button) findViewById(id);
            button.setOnClickListener(ModifyFriendActivity.this);
        }
    }

}
