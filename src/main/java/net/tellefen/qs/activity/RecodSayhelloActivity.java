/*
 * Lets the user record a voice greeting by holding a button, upload it, and play back their
 * current auto-reply media. onCreate builds the title, views, wake lock and VoicePlayer before
 * binding listeners, because the touch handler uses all of them. A press starts recording.
 * Releasing on the button calls finishRecording, which stops the recorder and, if pressCount is
 * high enough, uploads the file and posts a guide log; releasing above the button or a cancel
 * discards the take. updateAutoReplyMedia sends a media id to the profile update endpoint as the
 * user's auto_reply_media.
 */
package net.tellefen.qs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.entityno.GuideLog;
import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RecodSayhelloActivity extends TitleBarActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	ImageButton recordButton;// 录音
	CheckBox playCheckBox;// 试听
	Button recordAgainButton;// 重录

	/**
	 * Acquired only when a recording starts, and released on release, cancel or start failure,
	 * each time after an isHeld check.
	 */
	private PowerManager.WakeLock wakeLock;// 用于屏幕常亮，即不会因为没有操作屏幕而灭了

	VoicePlayer recorder;// 录音
	LoadingDialog loadingDialog;
	TextView timeText;// 显示的录音时间
	/**
	 * finishRecording uploads only when this exceeds 3; it is reset to 0 when each new press round
	 * begins.
	 */
	int pressCount = 0;

	/**
	 * 录音按钮点击最后一次时间，上次点击事件与本次相差3秒以上，认为本次为第一次。
	 */
	long lastPressTime = System.currentTimeMillis();

	class RecordTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				Logger2.errorLog("--down--");
				//新的一轮计数
				if (System.currentTimeMillis() - lastPressTime > 3000) {
							// A down starts a new round only more than 3000 ms after the last
							// round began. With a round started at t=0, a down at t=2000 just
							// returns true, while one at t=3500 resets the count and records.
							// lastPressTime starts at construction time, so the same window
							// applies right after the screen opens.
							pressCount = 0;
							lastPressTime = System.currentTimeMillis();
							// This check runs after lastPressTime is updated, so a missing sdcard
							// still opens a new 3-second window.
							if (!CMethod.isExitsSdcard()) {
								Toast.makeText(RecodSayhelloActivity.this,
										"发送语音需要sdcard支持！", Toast.LENGTH_SHORT)
										.show();
								return true;
							}
					try {
						v.setPressed(true);

						wakeLock.acquire();// 录音开启屏幕常亮

						Logger2.errorLog("开始录音");
						
						timeText.setText("00:00:00");
						recorder.startRecording();
					} catch (Exception e) {
						// Undo the pressed state and wake lock and stop the recorder so a failed
						// start leaves nothing held.
						e.printStackTrace();
						v.setPressed(false);
						if (wakeLock.isHeld()) {
							wakeLock.release();
						}

						Toast.makeText(RecodSayhelloActivity.this,
								R.string.recoding_fail, Toast.LENGTH_SHORT)
								.show();

						recorder.stopRecording();
					}
					return true;
				}
				// An ignored down is still consumed so the following up comes here; with no
				// recording running, that up does nothing.
				return true;
			case MotionEvent.ACTION_UP:
				Logger2.debugLog("------------------------------------up-----------"+recorder.isRecording());
					if (recorder.isRecording()) {
						Logger2.errorLog("停止录音");
						
						v.setPressed(false);

						if (wakeLock.isHeld()) {
							wakeLock.release();// 关闭屏幕常亮
						}
						// getY is relative to the button, so a negative value means the finger was
						// lifted above its top edge, which discards the recording.
						if (event.getY() < 0) {
							recorder.cancelRecording();
						} else {
							finishRecording();
						}
					}

				break;

			case MotionEvent.ACTION_CANCEL:
				if (recorder.isRecording()) {
					v.setPressed(false);
					if (wakeLock.isHeld()) {
						wakeLock.release();// 关闭屏幕常亮
					}
					recorder.cancelRecording();
				}
				break;

			default:
				break;
			}
			// Up and cancel events end here, reporting the event as not consumed.
			return false;
		}
	}

	private void initTitleViews() {
		setMiddleTextRes(R.string.title_activity_recod_sayhello);
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
	}

	private void initViews() {
		recordButton = (ImageButton) findViewById(R.id.transcribe_record_button);
		playCheckBox = (CheckBox) findViewById(R.id.transcribe_play_button);
		recordAgainButton = (Button) findViewById(R.id.record_again_button);
		timeText = (TextView) findViewById(R.id.tv_voice_record_time);

		PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A screen-dim lock tagged "date", so the screen stays on while the user holds the button.
		wakeLock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"date");

		loadingDialog = new LoadingDialog(this);
	}

	private void bindListeners() {
		recordButton.setOnTouchListener(new RecordTouchListener());

		recordAgainButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		playCheckBox.setOnCheckedChangeListener(this);

	}

	private void initRecorder() {
		recorder = new VoicePlayer(this);
		recorder.setProgressListener(new RecordProgressListener(this));
		recorder.setLogListener(new RecordLogListener(this));
	}

	/**
	 * 完成录音
	 */
	final void finishRecording() {
		VoicePlayer.RecordResult recordRet = recorder.stopRecording();
		// A count of 3 or less is treated as a take that is too short, and nothing is uploaded or
		// logged.
		if (pressCount > 3) {
			//自动上传
			uploadIfExists(recordRet);
			
			// The guide log is posted right after the upload is started, without waiting for its
			// result.
			LogReporter report = new LogReporter();
			GuideLog guide = new GuideLog();
			guide.action = "1";
			guide.field = "2";
			report.postGuideLog(getApplicationContext(), guide);
			
		} else {
			Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_LONG).show();
		}
	}

	private void uploadIfExists(VoicePlayer.RecordResult recordRet) {
		File f = new File(recordRet.filePath);
		// If the recorder produced no file, nothing is uploaded and no message is shown.
		if (f.exists()) {
			uploadVoice(recordRet.filePath);
		}
	}

	private void uploadVoice(final String filePath) {
		// With no network, only a toast is shown and the loading dialog is not opened.
		if (CMethod.isNet(this)) {
			FileUploader uploader = new FileUploader(this);
			loadingDialog.showMessage("上传中...");
			uploader.uploadMediaFile(filePath, new RecodSayhelloProgressListener(this),
					new RecodSayhelloUploadCallback(this, filePath));
			return;
		}
		Toast.makeText(this, "发送失败，请检测网路是否连接", Toast.LENGTH_SHORT).show();
	}

	final void updateAutoReplyMedia(String mediaId) {
		// The body pairs the media id with the current user's name; the request is queued on
		// RequestManager together with this activity, and its results go to the two listener
		// objects.
		JSONObject param = new JSONObject();
		try {
			param.put("auto_reply_media", mediaId);
			param.put("user_name", DateApplication.getCurrentUser().getUser_name());

			RequestManager.getInstance().addRequest(
					new ApiRequest(getApplicationContext(),
							"http://ap.service.example/user/profile_update", param, new RecodSayhelloUploadListener(
									this), new RecodSayhelloErrorListener(this)), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	final void showMessage(final String info) {
		// Posts to the UI thread so the toast can be requested from any thread.
		runOnUiThread(new RecodSayhelloToastRunnable(this, info));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishActivity();
	}

	/**
	 * 试听按钮
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean playing) {
		if (buttonView.getId() == R.id.transcribe_play_button) {
			if (playing) {
				// The play URL is the CDN base joined to the media path stored on the current
				// user.
				recorder.play(PayUrls.cdnBaseUrl + DateApplication.getCurrentUser().getAuto_reply_media(),
						new RecordStateListener(this));
			} else {
				recorder.stopPlaying();
			}
		}
	}

	/* 重录按钮 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.record_again_button:
			// The listener is detached first so unchecking the box here does not run
			// onCheckedChanged and call stopPlaying.
			playCheckBox.setOnCheckedChangeListener(null);
			playCheckBox.setChecked(false);
			playCheckBox.setOnCheckedChangeListener(this);

			// Returns the screen to its record state: the record button is shown and the play and
			// record-again controls are hidden.
			recordAgainButton.setVisibility(View.INVISIBLE);
			recordButton.setVisibility(View.VISIBLE);
			playCheckBox.setVisibility(View.INVISIBLE);
			break;

		/**
		 * 点击返回箭头
		 */
		case R.id.tv_left:
			finishActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Activity结束
	 */
	private void finishActivity() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_record);
		initTitleViews();
		initViews();
		initRecorder();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A recording still running when the screen is destroyed is stopped directly, bypassing
		// finishRecording, so it is neither uploaded nor logged.
		if (recorder != null && recorder.isRecording()) {
			recorder.stopRecording();
			recorder = null;
		}
	}
}
