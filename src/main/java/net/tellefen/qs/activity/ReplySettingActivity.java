/*
 * Screen for recording, replaying and uploading a voice clip used as the current user's automatic
 * reply, plus a choice of who receives it. A press-and-hold touch listener on the timing button
 * drives VoicePlayer. Releasing the press stops the recording and, if it was long enough, uploads
 * the file through FileUploader; a follow-up call to updateAutoReplyMedia saves the path through a
 * profile update request. A single lastClickTime value debounces both taps and record presses. The
 * audience checkbox state is read from AppPrefs on create and written back on destroy.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplySettingActivity extends TitleBarActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	TextView timeText;
	ImageButton recordTimingButton;
	CheckBox recordPlayButton;
	Button recordAgainButton;

	/**
	 * Created in initRecorder, which onCreate runs after initViews, so views exist before recorder
	 * callbacks can touch them.
	 */
	VoicePlayer recorder;
	LoadingDialog loadingHelper;
	private PowerManager.WakeLock wakeLock;

    private CheckBox allPeopleCheckBox;
    private CheckBox conditionCheckBox;
    private LinearLayout allPeopleLayout;
    private LinearLayout conditionLayout;

	/**
	 * Only reset to 0 here; stopRecording compares it with 3 to decide whether a clip is long
	 * enough to send.
	 */
	int recordCount = 0;

	/**
	 * Starts at construction time, so taps or record presses within 600 ms of the activity being
	 * created are ignored.
	 */
	long lastClickTime = System.currentTimeMillis();


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the play checkbox is handled; the again button detaches this listener so a hidden
		// play box cannot start playback.
		switch (buttonView.getId()) {

		case R.id.record_play_button:

			if (isChecked) {
				// Streams the saved clip by joining the CDN base URL with the user's stored media
				// path, not the file just recorded.
				recorder.play(PayUrls.cdnBaseUrl
						+ DateApplication.getCurrentUser()
								.getAuto_reply_media(), new ReplySettingStateListener(ReplySettingActivity.this));
			} else {
				recorder.stopPlaying();
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {

		// Debounce shared with RecordTouchListener: with the last accepted event at t=1000, a tap
		// at t=1500 (500 ms later) is dropped and one at t=1700 is accepted.
		if (System.currentTimeMillis() - lastClickTime > 600) {
			lastClickTime =System.currentTimeMillis(); 
		} else {

			return;
		}

		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.record_timing_button:
			finish();
			break;
		case R.id.record_again_button:
			// Returns the screen to its pre-recording state: timer cleared, count reset, only the
			// record button left visible.
			timeText.setText("00:00:00");
			recordCount = 0;

			recordAgainButton.setVisibility(View.INVISIBLE);
			recordTimingButton.setVisibility(View.VISIBLE);
			recordPlayButton.setVisibility(View.INVISIBLE);
			recordPlayButton.setOnCheckedChangeListener(null);
			break;

		case R.id.setting_reply_all_people_cb:

			// The two audience checkboxes are kept exclusive by hand; tapping either box clears
			// the other one.
			conditionCheckBox.setChecked(false);

			break;

		case R.id.setting_reply_condition_people_cb:

			allPeopleCheckBox.setChecked(false);

			break;

        // Tapping a whole row both selects its own box and clears the other, so the row acts like
        // a radio option.
        case R.id.setting_reply_all_people_layout:
            conditionCheckBox.setChecked(false);
            allPeopleCheckBox.setChecked(true);
            break;

        case R.id.setting_reply_condition_people_layout:
            allPeopleCheckBox.setChecked(false);
            conditionCheckBox.setChecked(true);
            break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_reply_layout);

		initTitleViews();

		initViews();

		initRecorder();

        bindListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The recorder is stopped and dropped only if a recording is still in progress when the
		// screen closes.
		if (recorder.isRecording()) {
			recorder.stopRecording();
			recorder = null;
		}

        // Persists the audience choice; initViews reads it back, with unchecked meaning "all
        // people".
        AppPrefs.setReplyToCondition(conditionCheckBox.isChecked());
	}

	/**
	 * Hold-to-record handler: DOWN starts recording, UP either sends or cancels, CANCEL discards.
	 */
	class RecordTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean ret = false;

			int action = event.getAction();

			// Measured against the same lastClickTime as onClick, so a tap and a record press
			// within 600 ms block each other.
			long touchTime = System.currentTimeMillis() - lastClickTime;
			switch (action) {
			case MotionEvent.ACTION_DOWN:

				// A DOWN inside the debounce window still returns true below, but nothing is
				// recorded, so the matching UP finds the recorder idle and does nothing.
				if (touchTime > 600) {

					recordCount = 0;

					lastClickTime = System.currentTimeMillis();

					if (!CMethod.isExitsSdcard()) {

						Toast.makeText(ReplySettingActivity.this,
								"发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();

						// Returning false here means the view gets no UP or CANCEL for this
						// gesture.
						return ret;

					}

					try {
						v.setPressed(true);
						// Held for the whole recording and released on every exit path: start
						// failure, UP and CANCEL.
						wakeLock.acquire();
						Logger2.errorLog("开始录音");

						recorder.startRecording();

					} catch (Exception e) {
						e.printStackTrace();
						v.setPressed(false);
						if (wakeLock.isHeld())
							wakeLock.release();

						Toast.makeText(ReplySettingActivity.this,
								R.string.recoding_fail, Toast.LENGTH_SHORT)
								.show();

						// Resets the recorder after a failed start so a later press begins from a
						// clean state.
						recorder.stopRecording();
						return ret;
					}

				}

				// Returning true keeps this listener receiving the rest of the gesture, including
				// the UP that ends recording.
				ret = true;

				break;

			case MotionEvent.ACTION_UP:

				if (recorder.isRecording()) {
					v.setPressed(false);
					if (wakeLock.isHeld()) {

						wakeLock.release();
					}

					// dragging above the button cancels the recording
					if (event.getY() < 0) {

						// Y is relative to the button, so a negative value means the finger was
						// released above its top edge.
						recorder.cancelRecording();
					} else {

						stopRecording();

					}

				}

				ret = true;

				break;

			case MotionEvent.ACTION_CANCEL:

				if (recorder.isRecording()) {
					v.setPressed(false);
					if (wakeLock.isHeld()) {

						wakeLock.release();
					}

					recorder.cancelRecording();
				}

				ret = true;

				break;

			case MotionEvent.ACTION_MOVE:

				if (event.getY() < 0) {

				}

				ret = true;

				break;

			}
			return ret;
		}
	}

    /**
     * Stops the recorder, then uploads the clip only when recordCount exceeds 3; for example 4 is
     * sent, while 3 clears the timer and shows a "too short" toast.
     */
    final void stopRecording() {

        Logger2.errorLog("停止录音");

        VoicePlayer.RecordResult result = recorder.stopRecording();

        if (recordCount > 3) {

            sendRecordedFile(result);

        } else {

            timeText.setText("00:00:00");
            Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_LONG)
                    .show();
        }
    }

	private void sendRecordedFile(final VoicePlayer.RecordResult recordResult) {

		// A missing file at the returned path ends the send silently, with no upload and no
		// message.
		final File recordFile = new File(recordResult.filePath);

		if (recordFile.exists()) {

			uploadVoice(recordResult.filePath);
		}

	}

	private void uploadVoice(String path) {

		// Without a network only a toast appears; with one, the loading dialog is shown and the
		// path is also handed to the upload callback.
		if (CMethod.isNet(ReplySettingActivity.this)) {
			loadingHelper.show();

			FileUploader fileUploader = new FileUploader(this);

			fileUploader.uploadMediaFile(path,
					new ReplySettingDoubleListener(ReplySettingActivity.this),
					new ReplySettingUploadCallback(ReplySettingActivity.this, path));

		} else {

			Toast.makeText(this, "发送失败，请检测网路是否连接", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Sends the uploaded media path together with the current user's name as a profile update; a
	 * JSON build error is only printed.
	 */
	final void updateAutoReplyMedia(String filePath) {

		JSONObject params = new JSONObject();

		try {

			params.put("auto_reply_media", filePath);

			params.put("user_name", DateApplication.getCurrentUser()
					.getUser_name());

			ApiRequest request = new ApiRequest(getApplicationContext(),
					"http://server.example/user/profile_update", params, new ReplySettingUploadListener(ReplySettingActivity.this),
                    new ReplySettingErrorListener(ReplySettingActivity.this));

			// The request is queued through the shared RequestManager and registered against this
			// activity.
			RequestManager.getInstance().addRequest(request, this);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * runOnUiThread lets upload and request callbacks that arrive off the main thread still show a
	 * toast.
	 */
	final void showToastOnUiThread(String text) {
		runOnUiThread(new ReplySettingToastRunnable(this, text));

	}

	private void initTitleViews() {
		setMiddleTextRes(R.string.title_activity_reply_setting);
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
	}

	private void initViews() {

		timeText = (TextView) findViewById(R.id.tv_voice_record_time);
		recordTimingButton = (ImageButton) findViewById(R.id.record_timing_button);
		recordPlayButton = (CheckBox) findViewById(R.id.record_play_button);
		recordAgainButton = (Button) findViewById(R.id.record_again_button);

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(6, "date");

		loadingHelper = new LoadingDialog(this);

		allPeopleCheckBox = (CheckBox) findViewById(R.id.setting_reply_all_people_cb);
		conditionCheckBox = (CheckBox) findViewById(R.id.setting_reply_condition_people_cb);

		// Exactly one audience box starts checked, chosen from the stored preference.
		if (AppPrefs.isReplyToCondition()) {

			conditionCheckBox.setChecked(true);

		} else {

			allPeopleCheckBox.setChecked(true);
		}

        allPeopleLayout = (LinearLayout) findViewById(R.id.setting_reply_all_people_layout);
        conditionLayout = (LinearLayout) findViewById(R.id.setting_reply_condition_people_layout);

	}

	private void initRecorder() {
		recorder = new VoicePlayer(this);

        recorder.setProgressListener(new ReplySettingSeekListener(ReplySettingActivity.this));

        recorder.setLogListener(new ReplySettingRecordListener(ReplySettingActivity.this));
	}

	/**
	 * Must run after initViews because every view it wires is looked up there.
	 */
	private void bindListeners() {
		recordTimingButton.setOnTouchListener(new RecordTouchListener());

		recordAgainButton.setOnClickListener(this);
		recordTimingButton.setOnClickListener(this);

		allPeopleCheckBox.setOnClickListener(this);
		conditionCheckBox.setOnClickListener(this);
        conditionLayout.setOnClickListener(this);
        allPeopleLayout.setOnClickListener(this);

		recordPlayButton.setOnCheckedChangeListener(this);
	}

}
