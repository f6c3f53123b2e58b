/*
 * Runs the chat screen for the user in the Relation passed by intent. To send, the screen reloads
 * the list from MessageAdapter and then sends through MessageUtils, with listener objects that
 * report back. Voice is recorded by VoicePlayer while the button is held and goes through
 * FileUploader before it is sent. A listener set on HomeActivity passes new messages to this
 * screen while it exists and is cleared in onDestroy. The result code returned to the caller
 * starts at 1006.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.ExpressionAdapter;
import net.tellefen.qs.adapter.MessageAdapter;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.MessageFactory;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.tcdsy.R;

/**
 * Chat with one user: text with emoticons, hold-to-talk voice, resend of failed rows. level_tag
 * gives chatType (0 = reply to a strategy letter, sent as a system message).
 */
public class ChatActivity extends TitleBarActivity implements View.OnClickListener, View.OnTouchListener {
    Relation relation;
    ListView messageListView;
    Handler handler;
    /**
     * Recording progress count, reset on each press; on release a value below 1 is rejected as too
     * short, and any other value becomes audio_time.
     */
    int voiceIndex;
    int chatType;
    View overlayView;
    EditText inputEdit;
    VoicePlayer voiceCache;
    private GridView expressionGrid;
    /**
     * Code given to setResult on back; only onActivityResult changes it.
     */
    private int result = 1006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The Relation extra is required, because its nick name is read at once; a missing
        // level_tag gives chatType 1.
        relation = (Relation) getIntent().getSerializableExtra("relation");
        chatType = getIntent().getIntExtra("level_tag", 1);
        setMiddleText(relation.getNick_name());
        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);
        handler = new ChatHandler(this);
        voiceCache = new VoicePlayer(this);
        voiceCache.setProgressListener(new ChatIndexListener(this));
        voiceCache.setLogListener(new ChatResultListener(this));
        messageListView = (ListView) findViewById(R.id.lv_chat_content);
        messageListView.setAdapter(new MessageAdapter(this, relation, new com.google.gson.Gson(), voiceCache, new ChatResendCallback(this)));
        refreshMessages();
        inputEdit = (EditText) findViewById(R.id.et_chat_input);
        overlayView = findViewById(R.id.iv_record_overlay);
        expressionGrid = (GridView) findViewById(R.id.gv_expression);
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(this);
        expressionGrid.setAdapter(expressionAdapter);
        expressionGrid.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
        findViewById(R.id.btn_expression).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_voice).setOnTouchListener(this);
        if (DateApplication.getHomeActivity() != null) {
            DateApplication.getHomeActivity().setUnreadListener(new ChatReceiveCallback(this));
        }
        // For chatType 0 the current account records this partner as its free-letter user before
        // the card dialog opens. Otherwise a profile completeness below 70 shows the prompt
        // instead. Example: chatType 1 with completeness 65 shows the confirm dialog.
        if (chatType == 0) {
            AccountEntity account = AccountUtils.getAccountByName(DateApplication.getCurrentUser().getUser_name());
            account.setFree_letter_user_name(relation.getUser_name());
            AccountUtils.saveAccount(account);
            DialogUtils.showFreeLetterCardDialog(this, new ChatChoiceListener(this));
        } else if (CMethod.getCompleteness() < 70) {
            DialogUtils.showConfirmDialog(this, "提示", "完善资料更容易收到异性的来信", "", "取消", "确定", new ChatPrefsClickListener(this));
        }
    }

    private void refreshMessages() {
        ((MessageAdapter) messageListView.getAdapter()).refreshMessages(relation.getUser_name());
        messageListView.setSelection(messageListView.getCount() - 1);
    }

    final void sendTextMessage(Message message) {
        // The list is reloaded before the send, not when it finishes; both listeners get msg_id so
        // the outcome can be tied back to this row.
        refreshMessages();
        MessageUtils.sendMessage(message.from_user, message.to_user, message.message_type, message.content_type, message.content,
                new SendMessageListener(this, message.msg_id, message), new SendMessageErrorListener(this, message, message.msg_id), this);
        // Passes 2 for a text send and 3 for a voice send to UpdateRelationThread, which runs on
        // its own thread.
        updateRelationByMsg(2);
    }

    /**
     * Uploads the recorded file first; a message whose file is already uploaded is sent again.
     */
    final void sendVoiceMessage(Message message) {
        refreshMessages();
        // content holds either a local file path or an uploaded key. An existing file is uploaded
        // first; otherwise content itself is sent as the key, so a resend that already has a key
        // skips the upload.
        if (new File(message.content).exists()) {
            new FileUploader(this).uploadMediaFile(message.content, new ChatProgressListener(this),
                    new ChatFileCallback(this, message.content, message));
        } else {
            sendVoiceMessage(message, message.content);
        }
        updateRelationByMsg(3);
    }

    final void sendVoiceMessage(Message message, String uploadedKey) {
        // Sends the key together with the duration string set when recording stopped.
        MessageUtils.sendDefaultMessage(message.from_user, message.to_user, uploadedKey, message.audio_time,
                new SendMessageCallback(this, message, uploadedKey), new MessageErrorListener(this, message), this);
    }

    final void updateRelationByMsg(int index) {
        new UpdateRelationThread(this, index).start();
    }

    final void updateVoiceState(int level) {
        ((ImageView) overlayView).setImageLevel(level);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                String text = inputEdit.getText().toString();
                // Whitespace-only input is ignored and left in the box; accepted text is passed on
                // untrimmed and the box is cleared.
                if (text.trim().length() > 0) {
                    new ChatInputListener(this).onSubmit(text);
                    inputEdit.setText("");
                }
                break;
            case R.id.btn_expression:
                expressionGrid.setVisibility(expressionGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            // The only other registered click is the title bar's left button, so this acts as
            // back.
            default:
                onBackPressed();
                break;
        }
    }

    /**
     * Hold to record; lifting above the button cancels.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                // Reset before recording so a previous note's length cannot carry into this one.
                voiceIndex = 0;
                voiceCache.startRecording();
                overlayView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                voiceCache.cancelRecording();
                Toast.makeText(this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && voiceCache.isRecording()) {
            overlayView.setVisibility(View.GONE);
            // Y is relative to the button, so a negative value means the finger was lifted above
            // its top edge.
            if (event.getY() < 0) {
                voiceCache.cancelRecording();
            } else if (voiceIndex < 1) {
                voiceCache.cancelRecording();
                Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
            } else {
                // Built as type 2 with the recorded file path as content, and saved before sending
                // so the row exists for a resend. Example: a release after voiceIndex reached 5
                // gives audio_time "5".
                Message message = MessageFactory.getInstance().newTextMessage(DateApplication.getCurrentUser().getUser_name(),
                        relation.getUser_name(), voiceCache.stopRecording().filePath, 2);
                message.audio_time = voiceIndex + "";
                MessageUtils.saveMessage(message);
                sendVoiceMessage(message);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL && voiceCache.isRecording()) {
            overlayView.setVisibility(View.GONE);
            voiceCache.cancelRecording();
        }
        // Always true, so the button keeps getting the up and cancel events of the same gesture.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1012 answered with 1004 changes the result; every other case keeps the
        // current value.
        if (requestCode == 1012 && resultCode == 1004) {
            result = 1004;
        }
    }

    @Override
    public void onBackPressed() {
        voiceCache.release();
        // The result has to be set before finish() for the caller to receive it.
        setResult(result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        voiceCache.release();
        if (DateApplication.getHomeActivity() != null) {
            // Clearing the listener stops HomeActivity from calling into this finished screen.
            DateApplication.getHomeActivity().setUnreadListener((HomeActivity.UnreadChangedListener) null);
        }
    }
}
