/*
 * Shows the stored message history with one contact, taken from the Relation in the launching
 * intent, and steers the user toward the purchase page. onCreate reads the intent, builds the
 * title bar and voice player, then calls loadMessages, which reads messages oldest first and
 * parses the first type-4 message into receiveQ. When the history ends on a type-4 message,
 * loadMessages also appends one generated answer message per entry of receiveQ; a trailing type-7
 * message is held back and re-added by DelayedSendTask after a 500 ms post. updateFindHerButton
 * and refreshMessages set the purchase button from the last message. saveReplyLog reports
 * replyFlag and unread state on a button click and again in onDestroy.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.adapter.MessageAdapter2;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.MsgLog;
import net.tellefen.qs.entityno.Receive_Q;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.ImageUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageFactory;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主打消息记录
 */

public class PromoteMsgActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Current user's name, set first in onCreate; loadProfile sends it as both user_name and
     * other_name.
     */
    String userName;
    /**
     * Parsed in loadMessages from the first type-4 message's JSON content; it stays null when no
     * such message exists, which turns off appending answers and queued submission.
     */
    Receive_Q receiveQ;
    LoadingDialog loadingDialog;

    /**
     * Starts at 0 and becomes 1 after a purchase-button click or when request 1021 returns 1003;
     * saveReplyLog reports it as is_reply.
     */
    int replyFlag = 0;
    /**
     * Only created when the history is non-empty, but sendQueuedMessages tests receiveQ first, and
     * receiveQ can only be set inside the branch that creates this list.
     */
    List<Message> messages;
    Relation relation;
    private com.google.gson.Gson gson;
    private ListView listView;
    private Button findHerButton;
    private boolean hasUnreadMsg;
    /**
     * The displayed list; refreshMessages replaces it and hands the new list to the adapter.
     */
    private List<Message> messageList;
    /**
     * Trailing type-7 message that loadMessages removes from display; DelayedSendTask shows it
     * once, then clears this field.
     */
    private Message pendingMessage;
    private MessageAdapter2 chatAdapter;
    /**
     * Kept so exitWithResult can remove it from the list view's queue if it has not run yet.
     */
    private PromoteMsgActivity.DelayedSendTask delayedSendTask;
    private VoicePlayer dialogHelper;
    /**
     * Created only when the contact's user name is "1".
     */
    FileUploader sessionHelper;

    /**
     * Posted through listView.postDelayed, so it runs on the UI thread. It stamps the held message
     * with the current time and status "4", saves the new types through MessageUtils, appends the
     * message to the adapter, scrolls to it and shows the purchase button. It is scheduled only
     * after pendingMessage is set.
     */
    final class DelayedSendTask implements Runnable {
        @Override
        public void run() {
            pendingMessage.create_time = "" + System.currentTimeMillis();
            pendingMessage.message_status = "4";
            // Content type 1 is stored as 4; any other content type, for example 2, is stored as
            // 5.
            int contentType = pendingMessage.getContentType() == 1 ? 4 : 5;
            MessageUtils.updateMessageType(pendingMessage.msg_id, "" + contentType, "99", pendingMessage.content);
            pendingMessage.message_type = "99";
            chatAdapter.addMessage(pendingMessage);
            listView.setSelection(chatAdapter.getCount() - 1);
            pendingMessage = null;
            findHerButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the message with the given request parameters.
     * @param message Message to send.
     * @param params Request json obj.
     */
    void sendMessage(Message message, JSONObject params) {
        // The id is read once and passed, together with the message, to both the success listener
        // and the error listener.
        String msg_id = message.msg_id;
        MessageUtils.resendMessageWithObject(message, params,
                new MessageSendListener(this, msg_id, message),
                new MessageSendErrorListener(this, message, msg_id), this);
    }

    /**
     * The loading dialog is dismissed in every case. Only VIP or monthly users go on to
     * ChatActivity with this relation, and this screen then finishes; any other user stays here.
     */
    void openChatIfVip(User user) {
        this.loadingDialog.dismiss();
        if (user.isVip() || user.isMonthly()) {
            Intent intent = new Intent();
            intent.setClass(this, ChatActivity.class);
            intent.putExtra("level_tag", 1);
            intent.putExtra("relation", this.relation);
            intent.putExtra("from_tag", "open_letter");
            startActivity(intent);
            finish();
        }
    }

    /**
     * z is true when called from the purchase-button click and false from onDestroy. It reports on
     * the last message only and does nothing when the list is empty. reply_type is "1" for message
     * type 4 or 5, "3" for 98 and "2" otherwise.
     */
    private void saveReplyLog(boolean z) {
        if (this.messageList != null && this.messageList.size() > 0) {
            Message message = this.messageList.get(this.messageList.size() - 1);
            if (message != null) {
                LogReporter logReporter = new LogReporter();
                MsgLog msgLog = new MsgLog();
                if (4 == message.getMessage_type() || 5 == message.getMessage_type()) {
                    msgLog.reply_type = "1";
                } else if (98 == message.getMessage_type()) {
                    msgLog.reply_type = "3";
                } else {
                    msgLog.reply_type = "2";
                }
                msgLog.field = "1";
                // With no unread flag this is "0". With unread messages it is "2" when the
                // contact's user name is "1", and "1" otherwise.
                msgLog.read_type = this.hasUnreadMsg ? "1".equals(this.relation.getUser_name()) ? "2" : "1" : "0";
                msgLog.is_reply = this.replyFlag + "";
                msgLog.reply_status = z ? "2" : "1";
                msgLog.to_user = this.relation.getUser_name();
                logReporter.postMsgLog(getApplicationContext(), msgLog);
            }
        }
    }

    /**
     * Starts uploading the image at the given path.
     */
    private void uploadImage(String pathFromUri) {
        // The dialog is shown before the upload starts on a new plain thread, not on the shared
        // executor.
        this.loadingDialog.show();
        new Thread(new ImageUploadRunnable2(this, pathFromUri)).start();
    }

    /**
     * Update user avatar.
     */
    final void updateAvatar(String avatarUrl) throws JSONException {
        // The same URL goes under both the avatar and image keys. The request passes no error
        // listener.
        JSONObject params = new JSONObject();
        params.put("user_name", this.userName);
        params.put("avatar", avatarUrl);
        params.put("image", avatarUrl);
        RequestManager.getInstance().addRequest(
                new ApiRequest(getApplicationContext(), "http://api.service.example/user/profile_update", params,
                        new UploadResponseListener(this), null), this);
    }

    /**
     * Posts the upload result to the UI thread.
     */
    final void showUploadedImage(String url) {
        // Wrapped in runOnUiThread, so callers on the upload thread can use it.
        runOnUiThread(new DismissAndToastRunnable(this, url));
    }

    /**
     * Send queued messages.
     */
    private void sendQueuedMessages() {
        // Submission needs both a parsed receiveQ and at least one collected message, and it runs
        // on the shared executor.
        if (this.receiveQ != null && this.messages.size() > 0) {
            ThreadPoolHolder.getInstance();
            ThreadPoolHolder.getExecutor().execute(new AnswerSubmitThread(this));
        }
    }

    /**
     * Initialize the voice player.
     */
    private void initMessageHelper() {
        this.dialogHelper = new VoicePlayer(this);
        this.dialogHelper.setProgressListener(new EmptyProgressListener(this));
    }

    /**
     * 加载主打招呼的消息
     */
    private void loadMessages() {
        // Delay for DelayedSendTask; it stays 0 unless a type-7 message is held back.
        int i = 0;
        this.loadingDialog.show();
        this.messageList = MessageUtils.getMessagesWithUserAscending(this.relation.getUser_name());
        // This line and the loop below only write debug logs.
        Logger2.debugLog(this.messageList.size() + "<<<<<<");
        int index = 0;
        while (index < this.messageList.size()) {
            Logger2.debugLog(">>> index" + index + "<<<" + this.messageList.get(index).content);
            index++;
        }

        if (this.messageList.size() > 0) {
            this.messages = new ArrayList<>();
            int index2 = 0;
            // Walks from the oldest message, collecting the current user's status-3 messages until
            // the first type-4 message. That message is parsed into receiveQ and ends the loop, so
            // later messages are not examined. The catch covers only the org.json step, so
            // receiveQ keeps the Gson result without cmd_t if that step fails.
            while (true) {
                if (index2 >= this.messageList.size()) {
                    break;
                } else if (this.messageList.get(index2).getMessage_type() != 4) {
                    if (this.messageList.get(index2).from_user.equals(DateApplication.getCurrentUser().getUser_name()) && this.messageList.get(index2).getStatus() == 3) {
                        this.messages.add(this.messageList.get(index2));
                    }
                    index2++;
                } else {
                    try {
                        this.receiveQ = this.gson.fromJson(this.messageList.get(index2).content, Receive_Q.class);
                        this.receiveQ.setCmd_t(new JSONObject(this.messageList.get(index2).content).getJSONObject("cmd_t"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            // Appends one voice message, from the current user to the contact, per answer in
            // getA(). For example, three answers append three messages after the type-4 message.
            if (this.messageList.get(this.messageList.size() - 1).getMessage_type() == 4 && this.receiveQ != null) {
                for (int i2 = 0; i2 < this.receiveQ.getA().length; i2++) {
                    String str = this.receiveQ.getA()[i2];
                    Message newVoiceMessage = MessageFactory.getInstance().newVoiceMessage(this.userName, this.relation.getUser_name(), str, "2", "97");
                    this.messageList.add(newVoiceMessage);
                }
            }
            // This applies only when the list has more than two messages. Every remainder of the
            // time modulo 3 gives 500, so the held message always reappears 500 ms later.
            if (this.messageList.size() > 2 && this.messageList.get(this.messageList.size() - 1).getMessage_type() == 7) {
                this.pendingMessage = this.messageList.get(this.messageList.size() - 1);
                Logger2.debugLog("------->>" + this.pendingMessage.getMessage_type());
                this.messageList.remove(this.messageList.size() - 1);
                switch ((int) (System.currentTimeMillis() % 3)) {
                    case 0:
                        i = 500;
                        break;
                    case 1:
                        i = 500;
                        break;
                    case 2:
                        i = 500;
                        break;
                }
                this.delayedSendTask = new PromoteMsgActivity.DelayedSendTask();
                this.listView.postDelayed(this.delayedSendTask, i);
            }
        }
        // The adapter gets the list after the held message was removed, so that message is not
        // shown until DelayedSendTask runs.
        this.chatAdapter = new MessageAdapter2(this.messageList, this.relation, this.receiveQ, this.dialogHelper, new PromoteChoiceHandler(this), this);
        updateFindHerButton();
        bindFindHerButton();
        MessageUtils.markMessagesAsRead(this.relation.getUser_name());
        this.loadingDialog.dismiss();
    }

    /**
     * Attaches the adapter and hides the button by default. The list scrolls to the end only with
     * more than four rows. The button is shown when the last message has type 6, 7, 8, 99 or 11,
     * with new text for content type 3. Any other last message leaves it hidden, since it was
     * hidden above.
     */
    private void updateFindHerButton() {
        this.listView.setAdapter(this.chatAdapter);
        this.findHerButton = (Button) findViewById(R.id.btn_find_her_information);
        this.findHerButton.setVisibility(View.GONE);
        if (this.chatAdapter.getCount() > 4) {
            this.listView.setSelection(this.chatAdapter.getCount());
        }
        if (this.messageList.size() != 0) {
            if (this.messageList.get(this.messageList.size() - 1).getMessage_type() == 6
                    || this.messageList.get(this.messageList.size() - 1).getMessage_type() == 7
                    || this.messageList.get(this.messageList.size() - 1).getMessage_type() == 8
                    || this.messageList.get(this.messageList.size() - 1).getMessage_type() == 99
                    || this.messageList.get(this.messageList.size() - 1).getMessage_type() == 11) {
                this.findHerButton.setVisibility(View.VISIBLE);
                if (this.messageList.get(this.messageList.size() - 1).getContentType() == 3) {
                    this.findHerButton.setText("回复并解锁联系方式");
                }
            } else if (this.messageList.get(this.messageList.size() - 1).getContentType() != 97
                    && this.messageList.get(this.messageList.size() - 1).getMessage_type() != 100
                    && this.messageList.get(this.messageList.size() - 1).getMessage_type() != 98) {
                if (this.messageList.get(this.messageList.size() - 1).getContentType() != 98) {
                    this.findHerButton.setVisibility(View.GONE);
                }
            } else {
                this.findHerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clicks arrive in onClick under R.id.btn_find_her_information.
     */
    private void bindFindHerButton() {
        this.findHerButton.setOnClickListener(this);
    }

    /**
     * The title shows the contact's nick name. Left-side clicks go to onClick, where R.id.tv_left
     * exits.
     */
    private void initTitleBar() {
        setMiddleText(this.relation.getNick_name());
        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);
    }

    /**
     * The intent must carry a Relation, because its user name is read right away. A missing unread
     * extra counts as false.
     */
    private void readIntentExtras() {
        this.relation = (Relation) getIntent().getSerializableExtra("relation");
        this.hasUnreadMsg = getIntent().getBooleanExtra("have_unread_msg ", false);
        if (this.relation.getUser_name().equals("1")) {
            this.sessionHelper = new FileUploader(this);
        }
        this.loadingDialog = new LoadingDialog(this);
        // These three lines only write debug logs.
        Logger2.debugLog("yyy20160216talk_with--->" + this.relation.getUser_name());
        Logger2.debugLog("yyy20160216******PromoteMsgActivity", "province_id" + this.relation.getProvince_id());
        Logger2.debugLog("yyy20160216******PromoteMsgActivity", "province_name" + this.relation.getProvince_name());
    }

    /**
     * Exit with result.
     */
    private void exitWithResult() {
        // Releases the player and sets result code 1006 for the caller. It removes any pending
        // DelayedSendTask so a held message is not added after exit.
        this.dialogHelper.release();
        setResult(1006);
        if (this.delayedSendTask != null) {
            this.listView.removeCallbacks(this.delayedSendTask);
        }
        finish();
    }

    /**
     * Reloads the history and replaces each type-4 message's content with receiveQ's question
     * text. It appends answers as loadMessages does, and shows the button when the last message is
     * not from the current user and there are more than two. It never hides the button.
     */
    final void refreshMessages() {
        this.messageList = MessageUtils.getMessagesWithUserAscending(this.relation.getUser_name());
        if (this.messageList != null && this.messageList.size() > 0) {
            for (int i = 0; i < this.messageList.size(); i++) {
                if (this.receiveQ != null && this.messageList.get(i).getMessage_type() == 4) {
                    this.messageList.get(i).content = this.receiveQ.getQ();
                }
            }
            if (this.messageList.get(this.messageList.size() - 1).getMessage_type() == 4 && this.receiveQ != null) {
                for (int i2 = 0; i2 < this.receiveQ.getA().length; i2++) {
                    String str = this.receiveQ.getA()[i2];
                    Message newVoiceMessage = MessageFactory.getInstance().newVoiceMessage(this.userName, this.relation.getUser_name(), str, "2", "97");
                    this.messageList.add(newVoiceMessage);
                }
            }
            if (!this.messageList.get(this.messageList.size() - 1).from_user.equals(DateApplication.getCurrentUser().getUser_name()) && this.messageList.size() > 2) {
                this.findHerButton.setVisibility(View.VISIBLE);
            }
            // listView is set to null in onDestroy, so a later call skips the adapter update.
            if (this.listView != null) {
                ((MessageAdapter2) this.listView.getAdapter()).setMessages(this.messageList);
                this.listView.setSelection(this.listView.getAdapter().getCount());
            }
        }
    }

    /**
     * Load user image info from server.
     */
    final void loadUserImages() {
        // Asks for the current user's images under other_name. Request errors go to
        // NoopErrorListener, and exceptions while building the request are only printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("other_name", this.userName);
            RequestManager.getInstance().addRequest(
                    new ApiRequest(getApplicationContext(), "http://api.service.example/user/images", jsonObject,
                            new ImageUpdateListener(this),
                            new NoopErrorListener(this)), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register callback.
     */
    private void registerCallback() {
        // The listener is attached only when a home activity exists, and onDestroy clears it
        // again.
        if (DateApplication.getHomeActivity() != null) {
            DateApplication.getHomeActivity().setUnreadListener(new PromoteMsgUnreadListener(this));
        }
    }

    private void loadProfile() {
        // The dialog is shown before the request is queued; PaymentInfoListener and
        // PaymentInfoErrorListener handle the reply.
        this.loadingDialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_name", this.userName);
            jsonObject.put("other_name", this.userName);
            RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(), "http://api.service.example/user/profile", jsonObject, new PaymentInfoListener(this), new PaymentInfoErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initTitleViews() {
        // Runs UnreadSyncThread on the shared executor.
        ThreadPoolHolder.getExecutor().execute(new UnreadSyncThread(this));
    }

    /**
     * Activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Codes 1010 and 1011 upload from the temporary image path or
        // the returned URI, and show the welcome dialog on any other result. 1020 reloads the
        // profile whatever the result is. 1021 opens the purchase page only for result 1003.
        switch (requestCode) {
            case 1010:
                if (resultCode == -1) {
                    uploadImage(AppInfo.getInstance().getTmpImagePath());
                    return;
                }
                DialogUtils.showWelcomeDialog(this);
                return;
            case 1011:
                if (resultCode == -1) {
                    if (intent.getData() != null) {
                        uploadImage(ImageUtils.getPathFromUri(this, intent.getData()));
                        return;
                    }
                    return;
                }
                DialogUtils.showWelcomeDialog(this);
                return;
            case 1020:
                loadProfile();
                return;
            case 1021:
                if (resultCode == 1003) {
                    CMethod.leaveToBuyWebActivity(this);
                    replyFlag = 1;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit path as the title-bar button.
        exitWithResult();
    }

    @Override
    public void onClick(View view) {
        // The purchase click sets replyFlag before saveReplyLog(true), so this report already
        // carries is_reply "1".
        switch (view.getId()) {
            case R.id.btn_find_her_information:
                Intent intent = new Intent(this, PayHomeActivity.class);
                intent.putExtra("extra_title", "购买服务");
                intent.putExtra("url", PayUrls.getInterceptUrl());
                intent.putExtra("from_tag", "from_pay_block");
                CMethod.leaveToBuyWebActivity(this, intent);
                this.replyFlag = 1;
                saveReplyLog(true);
                LogReporter.logBrowse(this, "", "9");
                return;
            case R.id.tv_left:
                exitWithResult();
                return;
            default:
                return;
        }
    }

    /**
     * Activity create.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters here: userName and gson must exist before loadMessages, and listView must
        // be found before loadMessages uses it. sendQueuedMessages runs last because it reads the
        // receiveQ and messages that loadMessages fills.
        super.onCreate(bundle);
        setContentView(R.layout.activity_promote_msg);
        this.userName = DateApplication.getCurrentUser().getUser_name();
        this.gson = new com.google.gson.Gson();
        readIntentExtras();
        initTitleBar();
        initMessageHelper();
        registerCallback();
        this.listView = (ListView) findViewById(R.id.lv_promote_content);
        loadMessages();
        sendQueuedMessages();
    }

    /**
     * Activity destroy.
     */
    @Override
    protected void onDestroy() {
        // The home activity's unread listener is cleared, and the final reply log is sent with
        // status "1".
        super.onDestroy();
        if (DateApplication.getHomeActivity() != null) {
            DateApplication.getHomeActivity().setUnreadListener((HomeActivity.UnreadChangedListener) null);
        }
        saveReplyLog(false);
        this.listView = null;
    }
}
