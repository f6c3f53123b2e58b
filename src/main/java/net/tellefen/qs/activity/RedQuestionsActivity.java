/*
 * Lets the user answer a short questionnaire and sends the answers as a profile update. The
 * questionnaire covers one character button, one quality button, a surname, one of three answers
 * to question 1 and one of six to question 4. onCreate sets the layout and calls initTitleViews,
 * which looks up the views, wires each clickable view to onClick and fills optionItems; this has
 * to finish before any click arrives. onClick routes each view id to a toggle or select method,
 * and these keep the current choice in fields that submitProfile later reads. submitProfile builds
 * an HTML-tagged sentence from those fields and sends it with the area and occupation ids.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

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

public class RedQuestionsActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Pairs a toggle button with its selected flag. The constructor looks up the button and sends
     * its clicks to the activity's onClick, so it can only be built after setContentView.
     */
    class OptionItem {
        public boolean selected;
        public Button button;
        public OptionItem(int btnId) {
            button = (Button) findViewById(btnId);
            button.setOnClickListener(RedQuestionsActivity.this);
        }
    }
	/**
	 * Maps a button's view id to its OptionItem. Character and quality buttons share this one map,
	 * and the toggle methods look items up here by the clicked view's id.
	 */
	private SparseArray<OptionItem> optionItems = new SparseArray<OptionItem>();
	/**
	 * Progress dialog created in initTitleViews and shown while the profile request is sent.
	 */
	LoadingDialog utilsHelper;

	/**
	 * Location, occupation and work values read by submitProfile. No code in this class assigns
	 * them, so they stay null until set from outside, and null area ids are passed on to
	 * CMethod.getAreaByID as they are.
	 */
	public String  currentProvinceId,currentCityId,nativeProvinceName, nativeProvinceId,nativeCityId,otherText,doingText;

    /**
     * The chosen button in each of the two single-choice groups, or null when none is chosen.
     * submitProfile refuses to send unless both are set.
     */
    private OptionItem selectedCharacterItem, selectedQualityItem;

	TextView oldHomeText, nowHomeText, occupationText;
	private EditText nameEditText;
	/**
	 * heightText and understandingText are not looked up in the layout. They point at the label of
	 * the answer chosen for question 1 and question 4, and stay null until a choice is made.
	 */
	private TextView workUnitText, heightText, understandingText;
    private TextView q1Answer1Text, q1Answer2Text, q1Answer3Text, q4Answer1Text, q4Answer2Text,
            q4Answer3Text, q4Answer4Text, q4Answer5Text, q4Answer6Text;
	/**
	 * selectedQ1Icon and selectedQ4Icon hold the icon currently shown in each question, so that
	 * icon can be hidden when another answer is picked.
	 */
	private ImageView selectedQ1Icon, selectedQ4Icon, q1Answer1Icon, q1Answer2Icon,
            q1Answer3Icon, q4Answer1Icon, q4Answer2Icon, q4Answer3Icon, q4Answer4Icon,
            q4Answer5Icon, q4Answer6Icon;

	/**
	 * Makes the character buttons a single-choice group that can be cleared. Tapping the chosen
	 * button deselects it and leaves no choice; tapping another one first resets the old button
	 * and then highlights the new one. Example: with item 2 chosen, tapping item 5 greys item 2,
	 * highlights item 5 and stores item 5; tapping item 5 again leaves selectedCharacterItem null.
	 */
	private void toggleCharacterItem(View view) {
		// The lookup finds an item because onClick calls this only for the nine character ids that
		// registerCharacterItems adds.
		OptionItem optionItem = optionItems.get(view.getId());
		if (optionItem.selected) {
			optionItem.button.setBackgroundResource(R.mipmap.button_nor);
			optionItem.button.setTextColor(0xFF828282);
			optionItem.selected = false;
			selectedCharacterItem = null;
		} else {
			// Only a different, previously chosen item needs its background and grey text
			// restored.
			if (selectedCharacterItem != null
					&& selectedCharacterItem != optionItem) {
				selectedCharacterItem.button.setBackgroundResource(R.mipmap.button_nor);
				selectedCharacterItem.selected = false;
				selectedCharacterItem.button.setTextColor(0xFF828282);
				selectedCharacterItem = null;
			}
			optionItem.button.setTextColor(0xFFFFFFFF);
			optionItem.button.setBackgroundResource(R.mipmap.button_pre);
			optionItem.selected = true;
			selectedCharacterItem = optionItem;
		}
	}

    /**
     * Single choice for question 1 that cannot be cleared: tapping the current answer again
     * changes nothing, and tapping another hides the old icon and shows the new one. The chosen
     * label is kept in heightText, and submitProfile inserts its text as the height requirement.
     */
    private void selectQ1Answer(ImageView icon, TextView text) {
        if (selectedQ1Icon != null) {
            // Compares by view id, so tapping the answer already shown leaves the state unchanged.
            if (selectedQ1Icon.getId() != icon.getId()) {
                selectedQ1Icon.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                selectedQ1Icon = icon;
                heightText = text;
            }
        } else {
            icon.setVisibility(View.VISIBLE);
            selectedQ1Icon = icon;
            heightText = text;
        }
    }
	/**
	 * Same clearable single-choice logic as toggleCharacterItem, applied to the quality buttons
	 * and tracked in selectedQualityItem.
	 */
	private void toggleQualityItem(View view) {
		OptionItem optionItem = optionItems.get(view.getId());
		if (optionItem.selected) {
			optionItem.button.setBackgroundResource(R.mipmap.button_nor);
			optionItem.button.setTextColor(0xFF828282);
			optionItem.selected = false;
			selectedQualityItem = null;
		} else {
			if (selectedQualityItem != null
					&& selectedQualityItem != optionItem) {
				selectedQualityItem.button.setBackgroundResource(R.mipmap.button_nor);
				selectedQualityItem.button.setTextColor(0xFF828282);
				selectedQualityItem.selected = false;
				selectedQualityItem = null;

			}
			optionItem.button.setBackgroundResource(R.mipmap.button_pre);
			optionItem.button.setTextColor(0xFFFFFFFF);
			optionItem.selected = true;
			selectedQualityItem = optionItem;
		}
	}

    /**
     * Same behaviour as selectQ1Answer, applied to the six answers of question 4; the chosen label
     * goes into understandingText.
     */
    private void selectQ4Answer(ImageView icon, TextView text) {
        if (selectedQ4Icon != null) {
            if (selectedQ4Icon.getId() != icon.getId()) {
                selectedQ4Icon.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);

                selectedQ4Icon = icon;
                understandingText = text;
            }
        } else {
            icon.setVisibility(View.VISIBLE);
            selectedQ4Icon = icon;
            understandingText = text;
        }
    }
	/**
	 * Looks up and wires the answer rows, labels and icons for both questions, then the name,
	 * home, work unit and occupation views. It then registers both option groups and creates the
	 * loading dialog. Each clickable view uses this activity as its listener, so its id must also
	 * appear in onClick's switch to have any effect.
	 */
	private void initTitleViews() {

        // Clicks are taken on the whole answer row; the separate label and icon views are kept
        // only to read the label and change icon visibility.
        findViewById(R.id.rednquestions_q1_answner1).setOnClickListener(this);
        findViewById(R.id.rednquestions_q1_answner2).setOnClickListener(this);
        findViewById(R.id.rednquestions_q1_answner3).setOnClickListener(this);

        q1Answer1Text = (TextView) findViewById(R.id.rednquestions_q1_answner1_text);
        q1Answer2Text = (TextView) findViewById(R.id.rednquestions_q1_answner2_text);
        q1Answer3Text = (TextView) findViewById(R.id.rednquestions_q1_answner3_text);

        q1Answer1Icon = (ImageView) findViewById(R.id.rednquestions_q1_answner1_icon);
        q1Answer2Icon = (ImageView) findViewById(R.id.rednquestions_q1_answner2_icon);
        q1Answer3Icon = (ImageView) findViewById(R.id.rednquestions_q1_answner3_icon);


        findViewById(R.id.rednquestions_q4_answner1).setOnClickListener(this);
        findViewById(R.id.rednquestions_q4_answner2).setOnClickListener(this);
        findViewById(R.id.rednquestions_q4_answner3).setOnClickListener(this);
        findViewById(R.id.rednquestions_q4_answner4).setOnClickListener(this);
        findViewById(R.id.rednquestions_q4_answner5).setOnClickListener(this);
        findViewById(R.id.rednquestions_q4_answner6).setOnClickListener(this);

        q4Answer1Text = (TextView) findViewById(R.id.rednquestions_q4_answner1_text);
        q4Answer2Text = (TextView) findViewById(R.id.rednquestions_q4_answner2_text);
        q4Answer3Text = (TextView) findViewById(R.id.rednquestions_q4_answner3_text);
        q4Answer4Text = (TextView) findViewById(R.id.rednquestions_q4_answner4_text);
        q4Answer5Text = (TextView) findViewById(R.id.rednquestions_q4_answner5_text);
        q4Answer6Text = (TextView) findViewById(R.id.rednquestions_q4_answner6_text);
        q4Answer1Icon = (ImageView) findViewById(R.id.rednquestions_q4_answner1_icon);
        q4Answer2Icon = (ImageView) findViewById(R.id.rednquestions_q4_answner2_icon);
        q4Answer3Icon = (ImageView) findViewById(R.id.rednquestions_q4_answner3_icon);
        q4Answer4Icon = (ImageView) findViewById(R.id.rednquestions_q4_answner4_icon);
        q4Answer5Icon = (ImageView) findViewById(R.id.rednquestions_q4_answner5_icon);
        q4Answer6Icon = (ImageView) findViewById(R.id.rednquestions_q4_answner6_icon);


		nameEditText = (EditText) findViewById(R.id.setting_lover_woman_modify_name_edittext);

		oldHomeText = (TextView) findViewById(R.id.setting_lover_woman_modify_old_home_tv);
		nowHomeText = (TextView) findViewById(R.id.setting_lover_woman_modify_now_home_tv);

		// Looked up as a TextView; submitProfile only reads its text.
		workUnitText = (TextView) findViewById(R.id.setting_lover_woman_modify_work_unit_edittext);

		occupationText = (TextView) findViewById(R.id.setting_lover_woman_modify_occupation_tv);
        findViewById(R.id.setting_lover_woman_modify_old_home_layout).setOnClickListener(this);
        findViewById(R.id.setting_lover_woman_modify_now_home_layout).setOnClickListener(this);
        findViewById(R.id.setting_lover_woman_modify_occupation_layout).setOnClickListener(this);
		// Must run after setContentView, because each OptionItem constructor calls findViewById.
		registerCharacterItems();
		registerQualityItems();
		utilsHelper = new LoadingDialog(this);
	}

	/**
	 * Registers the nine character buttons, each keyed by its own view id so toggleCharacterItem
	 * can find it from the clicked view.
	 */
	private void registerCharacterItems() {
		optionItems.append(R.id.setting_lover_woman_modify_character_item_1,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_1));
		optionItems.append(R.id.setting_lover_woman_modify_character_item_2,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_2));
		optionItems.append(R.id.setting_lover_woman_modify_character_item_3,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_3));
		optionItems.append(R.id.setting_lover_woman_modify_character_item_4,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_4));
		optionItems.append(R.id.setting_lover_woman_modify_character_item_5,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_5));
		optionItems.append(R.id.setting_lover_woman_modify_character_item_6,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_6));
		optionItems.append(R.id.setting_lover_woman_modify_character_item_7,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_7));
		optionItems.append(R.id.setting_lover_woman_modify_character_item_8,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_8));
		optionItems.append(R.id.setting_lover_woman_modify_character_item_9,
                new OptionItem(R.id.setting_lover_woman_modify_character_item_9));
	}

	/**
	 * Registers the nine quality buttons in the same map as the character buttons.
	 */
	private void registerQualityItems() {
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_1,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_1));
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_2,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_2));
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_3,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_3));
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_4,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_4));
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_5,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_5));
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_6,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_6));
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_7,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_7));
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_8,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_8));
		optionItems.append(R.id.setting_lover_woman_modify_quality_item_9,
                new OptionItem(R.id.setting_lover_woman_modify_quality_item_9));
	}

	/**
	 * Checks the answers, builds the auto-reply sentence and queues the profile update. Sending
	 * needs a character choice, a quality choice, a non-empty surname and an answer to both
	 * questions. If any is missing, only a toast saying the content is incomplete is shown and
	 * nothing is sent. Each answered value is wrapped in a font tag coloured by the htm_font_color
	 * string, so the reply is HTML rather than plain text.
	 */
	private void submitProfile() throws JSONException {
        StringBuilder stringBuilder = new StringBuilder(
                "我是一个");
        String nameText = nameEditText.getText().toString();
		// The profession id comes from otherText, not from the occupation view's text.
		String occupationId = otherText;
        String unitNameText = workUnitText.getText().toString();
        if (selectedCharacterItem != null && selectedQualityItem != null
                && !CMethod.isEmpty(nameText) && heightText != null
                && understandingText != null) {
            stringBuilder.append(selectedCharacterItem.button.getText().toString());
            stringBuilder.append("的女生，我希望未来的伴侣");
            stringBuilder.append("<font color='").append(getResources().getString(R.string.htm_font_color)).append("'>")
                    .append(selectedQualityItem.button.getText().toString()).append("</font>");
            stringBuilder.append("。我姓");
            stringBuilder.append("<font color='").append(getResources().getString(R.string.htm_font_color)).append("'>")
                    .append(nameText).append("</font>");
            stringBuilder.append("，我对他的身高要求是");
            stringBuilder.append("<font color='").append(getResources().getString(R.string.htm_font_color)).append("'>")
                    .append(heightText.getText().toString()).append("</font>");
            stringBuilder.append("，我想让知心红娘帮我了解他的方面是");
            stringBuilder.append("<font color='").append(getResources().getString(R.string.htm_font_color)).append("'>")
                    .append(understandingText.getText().toString()).append("</font>");
            stringBuilder.append("老家在");
            stringBuilder.append("<font color='").append(getResources().getString(R.string.htm_font_color)).append("'>")
                    .append(CMethod.getAreaByID(this, nativeProvinceId, nativeCityId, null)).append("</font>");
            stringBuilder.append("，目前居住在");
            stringBuilder.append("<font color='").append(getResources().getString(R.string.htm_font_color)).append("'>")
                    .append(CMethod.getAreaByID(this, currentProvinceId, currentCityId, null)).append("</font>");
            // The work unit clause is added only when the unit is filled in, and the job clause
            // only inside it. Example: unit "A" and doingText "B" append both highlighted; an
            // empty unit drops both, even when doingText is set.
            if (!CMethod.isEmpty(unitNameText)) {
                stringBuilder.append("，在");
                stringBuilder.append("<font color='").append(
                        getResources().getString(R.string.htm_font_color))
                        .append("'>").append(unitNameText).append("</font>");
                if (!CMethod.isEmpty(doingText)) {
                    stringBuilder.append("做");
                    stringBuilder.append("<font color='").append(getResources().getString(R.string.htm_font_color)).append("'>")
                            .append(doingText).append("</font>");
                }
            }
            // The request body is built from a fresh User that carries only these ids, the current
            // user's name and the reply text.
            User user = new User();
            user.setUser_name(DateApplication.getCurrentUser().getUser_name());
            user.setProfession_id(occupationId);
            user.setProvince_id(currentProvinceId);
            user.setCity_id(currentCityId);
            user.setNative_place_province(nativeProvinceId);
            user.setNative_place_city(nativeCityId);
            String replyText = stringBuilder.toString();
            user.setAuto_reply(replyText);
            // 显示等待对话框
			utilsHelper.show();
            Gson gson = new Gson();
            String requestString = gson.toJson(user, User.class);
            // Gson output is turned into a JSONObject so a completeness key can be added beside
            // the serialized User fields.
            final JSONObject jSONObject = new JSONObject(requestString);
            // Completeness is computed after the new profession id is set on the object returned
            // by getCurrentUser. This happens before the server replies, so the value reflects the
            // occupation being sent.
            User mUser = DateApplication.getCurrentUser();
            mUser.setProfession_id(occupationId);
            jSONObject.put("completeness", CMethod.getCompleteness(mUser));
            // The success listener receives this activity and the reply text; the error listener
            // receives only the activity.
            ApiRequest queryMessage = new ApiRequest(
                    getApplicationContext(), "http://api.service.example/user/profile_update",
                    jSONObject,
                    new RedQuestionsSaveListener(this, replyText), new RedQuestionsErrorListener(this));
            RequestManager.getInstance().addRequest(queryMessage, this);
        } else {
            ToastUtil.showToast("内容不完整");
        }
	}

    /**
     * Single click handler for every view wired in this class and for the left title button
     * registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_lover_woman_modify_character_item_1:
            case R.id.setting_lover_woman_modify_character_item_2:
            case R.id.setting_lover_woman_modify_character_item_3:
            case R.id.setting_lover_woman_modify_character_item_4:
            case R.id.setting_lover_woman_modify_character_item_5:
            case R.id.setting_lover_woman_modify_character_item_6:
            case R.id.setting_lover_woman_modify_character_item_7:
            case R.id.setting_lover_woman_modify_character_item_8:
            case R.id.setting_lover_woman_modify_character_item_9:
                toggleCharacterItem(v);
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
                toggleQualityItem(v);
                break;
            // The native home uses the area picker and the current home uses the city picker; each
            // listener is given this activity.
            case R.id.setting_lover_woman_modify_old_home_layout:
                DialogUtils.showAreaPicker(this, new RedQuestionsAreaTextListener(this));
                break;
            case R.id.setting_lover_woman_modify_now_home_layout:
                DialogUtils.showCityPicker(this, new RedQuestionsAreaIdListener(this));
                break;
            case R.id.setting_lover_woman_modify_occupation_layout:
                DialogUtils.showJobPicker(this, new RedQuestionsKvsListener(this));
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.rednquestions_answner_save:
                // A JSONException while building the request is only printed, so the user sees no
                // message.
                try {
                    submitProfile();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rednquestions_q1_answner1:
                selectQ1Answer(q1Answer1Icon, q1Answer1Text);
                break;
            case R.id.rednquestions_q1_answner2:
                selectQ1Answer(q1Answer2Icon, q1Answer2Text);
                break;
            case R.id.rednquestions_q1_answner3:
                selectQ1Answer(q1Answer3Icon, q1Answer3Text);
                break;
            case R.id.rednquestions_q4_answner1:
                selectQ4Answer(q4Answer1Icon, q4Answer1Text);
                break;
            case R.id.rednquestions_q4_answner2:
                selectQ4Answer(q4Answer2Icon, q4Answer2Text);
                break;
            case R.id.rednquestions_q4_answner3:
                selectQ4Answer(q4Answer3Icon, q4Answer3Text);
                break;
            case R.id.rednquestions_q4_answner4:
                selectQ4Answer(q4Answer4Icon, q4Answer4Text);
                break;
            case R.id.rednquestions_q4_answner5:
                selectQ4Answer(q4Answer5Icon, q4Answer5Text);
                break;
            case R.id.rednquestions_q4_answner6:
                selectQ4Answer(q4Answer6Icon, q4Answer6Text);
                break;
            default:
                break;
        }
    }

	/**
	 * The layout must be set before initTitleViews, whose lookups and OptionItem constructors need
	 * the inflated views. The save button is wired here rather than in initTitleViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rednquestions);
		setMiddleTextRes(R.string.title_activity_red_question);
        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);
		findViewById(R.id.rednquestions_answner_save).setOnClickListener(this);
		initTitleViews();
	}

}
