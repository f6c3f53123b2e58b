/*
 * Handles callbacks from the Xiaomi push SDK receiver. Successful command results (result code 0)
 * are copied into per-instance fields; a successful register in onCommandResult also reports the
 * registration id through PushRegistrar, while onReceiveRegisterResult only records it. Clicking a
 * notification triggers CMethod.pullMessage, so the app fetches the actual messages itself;
 * arrival and pass-through callbacks only store and log the content. Every callback logs the
 * registration id PushRegistrar currently holds.
 */
package net.tellefen.qs.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import net.tellefen.qs.http.PushRegistrar;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;

public class MyXiaoMiReceiver extends PushMessageReceiver {
	private String mRegId;
	private String mTopic;
	private String mAlias;
	private String mCommand;
	private String mMessage;
	private String mStartTime;
	private String mEndTime;
	private String mReason;
	private long mResultCode = -1;

	/**
	 * 接收到指令 执行情况
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Arguments are read defensively: a null or shorter list yields null instead of throwing,
		// so a one-element list gives cmdArg1 set and cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		if ("register".equals(command)) {
			// A result code of 0 means the command succeeded; failed commands leave the stored
			// fields unchanged.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				new PushRegistrar(context).reportRegId();
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			// accept-time carries two arguments, stored as the start and end of the window.
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
		Logger2.errorLog("--881228--" + command
				+ new PushRegistrar(context).getPushRegId());
	}

	/**
	 * 接收到消息
	 */
	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		mMessage = message.getContent();
		Logger2.errorLog("--881228--" + mMessage
				+ new PushRegistrar(context).getPushRegId());

	}

	/**
	 * 消息被点击
	 */
	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		mMessage = message.getContent();
		Logger2.errorLog("--881228--" + mMessage
				+ new PushRegistrar(context).getPushRegId());
		CMethod.pullMessage(context);
	}

	/**
	 * 接收到透传消息 含话题 和 别名
	 */
	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		mMessage = message.getContent();
		// A topic takes precedence: the alias is recorded only when the message has no topic.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		Logger2.errorLog("--881228--" + mTopic
				+ new PushRegistrar(context).getPushRegId());
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}
		}
		Logger2.errorLog("--881228--" + command
				+ new PushRegistrar(context).getPushRegId());
	}

}
