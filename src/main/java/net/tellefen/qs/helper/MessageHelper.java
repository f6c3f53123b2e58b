/*
 * Builds local notifications and drives message polling for the account stored under
 * current_user_name in the date_app_sf preferences. pullMessages loads that account from
 * AccountDbHelper. Depending on the code returned by CMethod.judgePullBack, it either sends a
 * giveMeMessage request (codes 19 and 20) or shows a canned notification through
 * showPullNotification, stamping today's date on the account. It then requests recent messages
 * since the stored last_time, and RecentMessageListener and MessageErrorListener receive this
 * helper. sendMessageJson updates the header menu, advances last_time and hands the listener a
 * JSON summary whose keys match the NotifiInfo fields that showNotification parses.
 */
package net.tellefen.qs.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.cache.AccountDbHelper;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.NotifiInfo;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.GetMessageListener;
import net.tellefen.qs.listener.getRelationCallBack;
import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.NotificationHelper;
import net.tellefen.qs.utils.RelationFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {
	/**
	 * Shared by every closeAfterCount call on this instance and reset to zero each time the target
	 * count is reached.
	 */
	private int callCount = 0;
	Context context;
	/**
	 * Receives the JSON from sendMessageJson on success, and onFailure from sendMessageJson or
	 * from an exception in pullMessages.
	 */
	GetMessageListener listener;

	public MessageHelper(Context context, GetMessageListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Closes db only on the count-th call of a cycle: with count 3, calls one and two just
	 * increment, and call three resets the counter to 0 and closes. A count below 1 is never
	 * matched, so db is never closed.
	 */
	void closeAfterCount(int count, MainDbHelper db) {
		callCount++;
		if (callCount == count) {
			callCount = 0;
			if (db != null)
				db.close();
		}
	}

	/**
	 * Posts a notification only when the app is in the background and notifi is non-empty. The
	 * JSON is parsed into NotifiInfo with Gson, and the title, text and code come from action,
	 * message_type and content_type in that order of precedence. Any exception, including a parse
	 * error or a null field, is caught and logged, so no notification is shown.
	 */
	public static void showNotification(Context context, String notifi) {
		Logger2.debugLog("notice___start");
		boolean isBackground = CMethod.isBackground(context);
		String title = "";
		String msg_content = "";
		// Code passed to NotificationHelper: 1 by default, 4 for message type 3 and 5 for content
		// type 3.
		int ID_CODE = 1;
		try {
			if (isBackground && !CMethod.isEmpty(notifi)) {
				com.google.gson.Gson json = new com.google.gson.Gson();
				NotifiInfo info = json.fromJson(notifi, NotifiInfo.class);
				if (null != info) {
					String avatar_url = info.avatar;
					String gender = info.gender;
					// Action "100" wins over every message_type. The matching text is used only
					// when both add_day_1 and add_day_2 equal today; otherwise the contact prompt
					// is shown.
					if(!CMethod.isEmpty(info.action) && info.action.equals("100")) {
						Logger2.debugLog("action--------------100---------day"+info.add_day_1+"-------------"+info.add_day_2);
						if(CMethod.getToday().equals(info.add_day_1) && CMethod.getToday().equals(info.add_day_2)) {
							String sex;
							// Gender "1" picks the first word and any other value picks the
							// second; a null gender throws and ends in the catch below.
							if (info.gender.equals("1")) {
								sex = "帅哥";
							} else {
								sex = "美女";
							}
							title = "系统为你匹配了10个#SEX#".replace("#SEX#", sex);
							msg_content = "系统为你匹配了10个#SEX#，快快来打招呼".replace("#SEX#", sex);
						} else {
							title = "你有QQ或者微信号码吗？";
							msg_content = "留下你的联系方式,让我联系你...";
						}
					}else if ("2".equals(info.message_type)) {
						if (!CMethod.isEmpty(info.nick_name)) {
							title = info.nick_name + "给你打了个招呼";
						} else {
							title = "收到一个招呼";
						}
						msg_content = !CMethod.isEmpty(info.nick_name) ? info.nick_name + "向你打招呼"
								: "有人发来一个招呼";
					} else if ("3".equals(info.message_type)
							&& "4".equals(info.content_type)) {
						// Type 3 with content type 4 must be tested before the general type 3
						// branch below, or this branch would never be reached.
						title = "未成功支付";
						msg_content = "支付失败，点击查看！";
						ID_CODE = 4;
					} else if (info.message_type.equals("3")) {
						title = "你收到一封通知";
						msg_content = "请您，点击查看！";
						ID_CODE = 4;
					} else {
						// Every remaining message type is split by content_type. Values 1, 2 and 3
						// get their own texts, and anything else gets the generic fallback.
						if ("1".equals(info.content_type)) {
							if (info.message_type.equals("4")) {
								// In this branch the gender mapping is the reverse of the others:
								// "1" gives the second word. A non-empty nick_name then replaces
								// it.
								if (info.gender.equals("1"))
									title = "美女";
								else
									title = "帅哥";
								if (!CMethod.isEmpty(info.nick_name)) {
									title = info.nick_name;
								}
								msg_content = "向你提问了哦～";
							} else if ("100".equals(info.message_type)) {
								title = "管理员";
								msg_content = "发来一条新消息";
							} else {
								if (!CMethod.isEmpty(info.nick_name)) {
									title = info.nick_name + " 发来新消息";
								} else {
									title = "收到一条新消息";
								}
								// This is the only branch that shows the message content itself.
								msg_content = info.content;
							}
						} else if ("2".equals(info.content_type)) {
							if (!CMethod.isEmpty(info.nick_name))
								title = info.nick_name;
							else
								title = "会员***";
							msg_content = "发来一条语音消息";
						} else if ("3".equals(info.content_type)) {
							String sex = "";
							if (info.gender.equals("1")) {
								sex = "帅哥";
							} else {
								sex = "美女";
							}
							title = sex + "把联系方式留给了你";
							msg_content = sex + "的联系方式: ******";
							ID_CODE = 5;
						} else {
							title = "收到神秘消息";
							msg_content = "收到神秘消息请升级后查看";
						}
					}

					// Opens HomeActivity with CLEAR_TOP. The action and the open_tab and from_tag
					// extras are set here, and the type fields and content ride along as extras
					// for it to read.
					Intent push_Intent = new Intent(context, HomeActivity.class);
					// 清除掉Activity的栈
					push_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					push_Intent.setAction("get_loop_msg_ok");
					push_Intent.putExtra("open_tab", "open_letter");
					push_Intent.putExtra("from_tag", "start_tag_login");
					push_Intent.putExtra("msg_type", info.message_type);
					push_Intent.putExtra("content_type", info.content_type);
					push_Intent.putExtra("notifi_content", info.content);
					// The request code is the current time cast to int, so each notification gets
					// its own PendingIntent. 0x08000000 is PendingIntent.FLAG_UPDATE_CURRENT.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, (int) System.currentTimeMillis(),
							push_Intent, 0x08000000);
					new NotificationHelper(context, contentIntent, title,
							title, msg_content, avatar_url, ID_CODE, gender);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.debugLog("notice___start——————error" + e.toString());
		}
	}

	/**
	 * Shows a fixed notification chosen by case_id 0 to 20, and any other id leaves title and text
	 * empty. Sex "1" selects one word set and anything else the other. A null sex throws here with
	 * no catch, so the caller sees the exception; in pullMessages that reaches its catch. flag is
	 * passed through as the notification code.
	 */
	public static void showPullNotification(Context context, String sex,
			int case_id, int flag) {
		String sex_other = "";
		String ge = "";
		String sex_ee = "";
		String gender_back = "";
		if (sex.equals("1")) {
			sex_other = "妹子";
			ge = "她";
			sex_ee = "姑娘";
			gender_back = "美女";
		} else {
			sex_other = "帅哥";
			ge = "他";
			sex_ee = "小伙";
			gender_back = "帅哥";
		}
		Intent push_Intent = new Intent(context, HomeActivity.class);
		push_Intent
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		push_Intent.setAction("get_loop_msg_ok");

		String title = "";
		String msg_content = "";
		// Templates use #SEX# and #GENDER#, and replace leaves a template without them unchanged.
		// Example: case 7 with sex "1" turns "#SEX#想和你交换QQ号" into "妹子想和你交换QQ号".
		switch (case_id) {
		case 0:
			title = "";
			break;
		case 1:
			title = "您有一封信，请查看".replace("#SEX#", sex_other);
			msg_content = "有人向你打招呼了快来看看吧～".replace("#SEX#", sex_other)
					.replace("#GENDER#", ge);

			break;
		case 2:
			title = "你有QQ或者微信号吗？";
			msg_content = "留下你的联系方式，让我联系你...";
			break;
		case 3:
			title = "有人给你留言了";
			msg_content = "昨天和你聊天的#SEX#给你留言了".replace("#SEX#", sex_other);
			break;
		case 4:
			title = "Hi,快来加我的QQ吧".replace("#GENDER#", ge);
			msg_content = "昨天和你聊天的#SEX#给你留言了".replace("#SEX#", sex_other);
			break;
		case 5:
			title = "#SEX#给你留言了".replace("#SEX#", sex_other);
			msg_content = "附近有人想和你聊一聊";
			break;
		case 6:
			title = "我留了个带QQ的信息";
			msg_content = "看到了你给我的信，我的QQ是...";
			break;
		case 7:
			title = "#SEX#想和你交换QQ号".replace("#SEX#", sex_other);
			msg_content = "快来和#SEX#交换QQ号吧".replace("#SEX#", sex_other);
			break;
		case 8:
			title = "#SEX#向你提出了问题".replace("#SEX#", sex_other);
			msg_content = "你是哪里人？我很想知道，快来聊聊~~";
			break;
		case 9:
			title = "招呼打的多，速配机率就越大";
			msg_content = "经验之谈：晚上和#SEX#聊天更容易速配成功".replace("#SEX#", sex_other);
			break;
		case 10:
			title = "免费找对象还能送话费";
			msg_content = "快来找#SEX#聊天,还能再送100元".replace("#SEX#", sex_other);
			break;
		case 11:
			title = "有人给你回信了";
			msg_content = "你有一条未读信息，点击查看";
			break;
		case 12:
			title = "你有一条未读信息";
			// Only #GENDER# occurs in this template, so it receives the pronoun ge.
			msg_content = "你关注的那个#GENDER#给你回信了，点击查看".replace("#SEX#", sex_ee)
					.replace("#GENDER#", ge);
			break;
		case 13:
			title = "又有#SEX#在看你<点击查看>".replace("#SEX#", sex_other);
			msg_content = "有#SEX#看上你了，快来看看吧！".replace("#SEX#", gender_back);
			break;
		case 14:
			title = "有多位#SEX#更新了#GENDER#的照片".replace("#SEX#", gender_back)
					.replace("#GENDER#", ge);
			msg_content = "附近#SEX#更新了一批照片,点击查看".replace("#SEX#", gender_back);
			break;
		case 15:
			title = "有人给你回信了";
			msg_content = "你有一条未读消息，点击查看";
			break;
		case 16:
			title = "你有一条未读消息";
			msg_content = "你关注的那个#SEX#给你回信了，点击查看".replace("#SEX#", sex_ee);
			break;
		case 17:
			title = "又有#SEX#在看你<点击查看>".replace("#SEX#", sex_ee);
			msg_content = "有#SEX#看上你了，快来看看吧！".replace("#SEX#", gender_back);
			break;
		case 18:
			title = "有多位#SEX#更新了她的照片".replace("#SEX#", gender_back);
			msg_content = "附近美女更新了一批照片，点击查看".replace("#SEX#", gender_back);
			break;
		case 19:
			title = "你有QQ或者微信号码吗？";
			msg_content = "留下你的联系方式,让我联系你...";

			break;
		case 20:
			title = "系统为你匹配了10个#SEX#".replace("#SEX#", sex_other);
			msg_content = "系统为你匹配了10个#SEX#，快快来打招呼".replace("#SEX#", sex_other);

			break;
		}
		// Same unique-request-code pattern as showNotification, but this intent carries no extras,
		// only the action.
		PendingIntent contentIntent = PendingIntent.getActivity(
				context, (int) System.currentTimeMillis(), push_Intent,
				0x08000000);
		// Uses a fixed image address instead of a user's avatar.
		new NotificationHelper(
				context,
				contentIntent,
				title,
				title,
				msg_content,
				"http://cdn.example/call_back.jpg",
				flag, sex);
	}

	/**
	 * Asks the server to send this user messages, using type "1" and the user's sex. The response
	 * goes to EmptyResponseListener, no error listener is given, and JSON errors are only printed.
	 */
	public static void requestMessages(Context context, String user_name,
			String user_sex) {
		try {
			JSONObject request_get_msg = new JSONObject();
			request_get_msg.put("user_name", user_name);
			request_get_msg.put("type", "1");
			request_get_msg.put("sex", user_sex);

			ApiRequest request = new ApiRequest(context,
					"http://api.example/message/giveMeMessage", request_get_msg,
					new EmptyResponseListener(),
					null);
			// A fresh Object is used as the tag, so each request gets its own tag.
			RequestManager.getInstance().addRequest(request, new Object());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a header menu item, NOTICE for message type 3 and MESSAGE otherwise, then broadcasts.
	 * Any exception other than JSONException propagates to the caller.
	 */
	void sendMessageJson(Message message, Relation relation,
			String add_day_1, String add_day_2) {
		try {
			HeadMenuManager.getInstance().addItem(new HeaderMenuView.MenuItem(message.getMessage_type() == 3
					? HeaderMenuView.ItemType.NOTICE : HeaderMenuView.ItemType.MESSAGE, relation.getNick_name() + " 发来新消息"));
			CMethod.broadcast(context);
			SharedPreferences userSf = context.getSharedPreferences(
					"date_app_sf", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			// The value saved here is what pullMessages later sends as last_time.
			userSf.edit().putString("last_time", message.getTimeStamp()).apply();
			JSONObject user_jo = new JSONObject();
			user_jo.put("nick_name", relation.getNick_name());
			// With no avatar the key is left out, and showNotification then reads a null avatar.
			if (relation.getAvatar() != null)
				user_jo.put("avatar", relation.getAvatar().getImg_url());
			user_jo.put("gender", relation.getGender());
			user_jo.put("content", message.content);
			user_jo.put("content_type", message.content_type);
			user_jo.put("message_type", message.message_type);
			user_jo.put("action", message.action);
			user_jo.put("add_day_1", add_day_1);
			user_jo.put("add_day_2", add_day_2);
			String result = user_jo.toString();
			if (!CMethod.isEmpty(result))
				listener.onSuccess(result);
			else
				listener.onFailure();
		} catch (JSONException e1) {
			listener.onFailure();
			e1.printStackTrace();
		}
	}
	/**
	 * Does nothing when the stored name is empty or zero by CMethod.isEmptyOrZero, or equals
	 * "exit". It returns silently, without calling the listener, when the account is missing or
	 * has no creation time. The finally block closes account_db on every path, including that
	 * early return.
	 */
	public void pullMessages() {
		AccountDbHelper account_db = null;
		SharedPreferences userSf = context.getSharedPreferences(
				"date_app_sf", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		String mID = userSf.getString("current_user_name", null);
		Logger2.errorLog("GetMessageHelper", "getMessageStart" + " " + " "
				+ " mID:" + mID);
		if (!CMethod.isEmptyOrZero(mID) && !"exit".equals(mID)) {
			try {
				// Opened per call and closed in finally, so RecentMessageListener gets only the
				// in-memory entity.
				account_db = new AccountDbHelper("DateAccount");
				AccountEntity entity = AccountUtils.getAccountByName(mID,
						account_db);
				if (null == entity
						|| CMethod.isEmpty(entity.getUser_create_time())) {
					return;
				}

				int judge_current = CMethod.judgePullBack(entity);
				Logger2.debugLog("judge_current:" + judge_current);
				// Codes 19 and 20 request server messages instead of showing a local notification.
				// Code 19 also records the hour and the current time in milliseconds as
				// last_msg_time.
				if (judge_current == 19) {// 拉回1
					requestMessages(context, mID, entity.getUser_sex());
					entity.setMsg_empty_one_add_day(CMethod.getToday());
					entity.setMsg_empty_one_add_hour(CMethod.getCurrentHour());
					entity.setLast_msg_time(System.currentTimeMillis() + "");
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 20) {// 拉回2
					requestMessages(context, mID, entity.getUser_sex());
					entity.setMsg_empty_two_add_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 1
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					// Codes 1, 3 and 6 to 18 share pull_day_day, while codes 2, 4 and 5 share
					// pull_night_day. So at most one notification from each group fires per day:
					// if code 6 stamps pull_day_day at noon, a later code 7 the same day is
					// skipped. A null stored day throws and ends in the catch.
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 2
						&& !entity.getPull_night_day().equals(
								CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_night_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 3
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 4
						&& !entity.getPull_night_day().equals(
								CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_night_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 5
						&& !entity.getPull_night_day().equals(
								CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_night_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 6
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 7
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 8
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 9
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 10
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 11
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 12
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 13
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 14
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 15
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 16
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 17
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				} else if (judge_current == 18
						&& !entity.getPull_day_day().equals(CMethod.getToday())) {
					showPullNotification(context, entity.getUser_sex(),
							judge_current, 3);
					entity.setPull_day_day(CMethod.getToday());
					AccountUtils.saveAccount(entity, account_db);
				}
				// Reached after any branch. When no message has been recorded yet, last_time
				// defaults to "0".
				String last_time = userSf.getString("last_time", "0");
				JSONObject request_message = new JSONObject();
				request_message.put("user_name", mID);
				request_message.put("last_time", last_time);
				// Sends "1" when the app is in the background and "2" otherwise.
				request_message.put("is_background",
						CMethod.isBackground(context) ? "1" : "2");

				Logger2.errorLog("GetMessageHelper", "getRecentMsgStart");

				ApiRequest request = new ApiRequest(context,
						"http://api.example/message/getRecentMessage", request_message,
						new RecentMessageListener(this, mID, entity),
						new MessageErrorListener(this));
				RequestManager.getInstance().addRequest(request, new Object());
			} catch (Exception e) {
				e.printStackTrace();
				if (null != listener)
					listener.onFailure();
			} finally {
				if (account_db != null)
					account_db.close();
			}
		}
	}

	/**
	 * A message sent by user_name itself goes straight to onFailure, and any other message is
	 * resolved by RelationFactory with this helper's context. A null from_user throws.
	 */
	public void fetchRelation(Message message, String user_name,
			getRelationCallBack callback) {
		if (!message.from_user.equals(user_name)) {
			RelationFactory.getInstance().fetchRelationByMessage(message,
					user_name, context, callback);
		} else {
			callback.onFailure();
		}
	}

}
