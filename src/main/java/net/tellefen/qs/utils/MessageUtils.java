/*
 * Reads and writes chat Message rows in the per-user database, and posts chat and greeting
 * requests to the HTTP API. Every database method builds an EntityDao on
 * DateApplication.getUserSession() and returns -1, 0 or null when there is no session. The
 * raw-query readers map rows through the MessageRowMapper classes, which call back into
 * fillMessageFields. The send methods each assemble a JSONObject body, wrap it in an ApiRequest
 * and queue it with RequestManager, so results arrive later on the supplied listeners.
 */
package net.tellefen.qs.utils;

import android.app.Activity;

import com.android.volley.Response.ErrorListener;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Receive_Q;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**消息类*/
public class MessageUtils {
	/**
	 * Sets the status, and the content when it is non-null, on the first row whose msg_id matches.
	 * Returns the DAO's update result, or -1 without a session. A matching row must exist, because
	 * the first query result is read without a size check.
	 */
	public static int updateMessageStatus(String msg_id, String message_status, String content){
		int result = -1;
		if(DateApplication.getUserSession()==null){
			return result;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			Message m = messageDao.queryByField("msg_id",msg_id).get(0);
			m.message_status = message_status;
			if(content!=null)
				m.content = content;
			result = messageDao.update(m);
		}
		return result;
	}
	
	/**
	 * Same as updateMessageStatus, but also overwrites create_time.
	 */
	public static int updateMessageStatusAndTime(String msg_id, String message_status, String content, Long create_time){
		int result = -1;
		
		if(DateApplication.getUserSession()==null){
			return result;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			Message m = messageDao.queryByField("msg_id",msg_id).get(0);
			m.message_status = message_status;
			 // Appends three zeros to the seconds value to make a millisecond string; for example,
			 // 1500000000 becomes "1500000000000".
			 m.create_time = create_time + "000";
			 
			if(content!=null)
				m.content = content;
			result = messageDao.update(m);
		}
		return result;
	}
	
	/**
	 * Unlike the two status updaters, this checks that the query found a row and leaves the result
	 * at -1 when none matched.
	 */
	public static int updateMessageType(String msg_id, String message_status, String message_type, String content) {
		int result = -1;
		if (DateApplication.getUserSession() == null) {
			return result;
		} else {
			EntityDao<Message> messageDao = new EntityDao<Message>(
					DateApplication.getUserSession(), Message.class);
			List<Message> messages = messageDao.queryByField("msg_id",msg_id);
			if(messages.size() > 0){
				Message m = messages.get(0);
				m.message_status = message_status;
				m.message_type = message_type;
				if (content != null)
					m.content = content;
				result = messageDao.update(m);
			}
			
		}
		return result;
	}
	
	/**
	 * Inserts msg as a new row and returns the DAO's insert result, or -1 with no session.
	 */
	public static int saveMessage(Message msg){
		int result = -1;
		if(DateApplication.getUserSession()==null){
			return result;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			result = messageDao.insert(msg);
		}
		return result;
	}
	/**
	 * Returns every type-3 message, newest first, as a fully read list. null means there is no
	 * session or the query failed, while an empty list means no row matched.
	 */
	public static List<Message> getMessagesOfType3(){
		if(DateApplication.getUserSession() == null){
			return null;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			try{
				GenericRawResults<Message> msgs = messageDao.getDao().queryRaw("select * from Message where message_type = 3 order by create_time desc", new MessageRowMapper());
				List<Message> l = new ArrayList<Message>();
				for (Message message : msgs) {
					l.add(message);
				}
				Logger2.debugLog("----->", l.size()+"");
				return l;
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	} 
	
	// 与某人有关的聊天消息记录
	public static List<Message> getMessagesWithUser(String username){
		if(DateApplication.getUserSession() == null){
			return null;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			try{
				// Matches messages in either direction with the user by binding the same value to
				// both placeholders. There is no ORDER BY, so rows come back in whatever order the
				// database returns.
				GenericRawResults<Message> msgs = messageDao.getDao().queryRaw("select * from Message where from_user = ? or to_user = ?", new MessageRowMapper2(), username, username);
				List<Message> l = new ArrayList<Message>();
				for (Message message : msgs) {
					l.add(message);
				}
				Logger2.debugLog("----->", l.size()+"");
				return l;
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	// 消息类型为4时，用问题内容填充消息内容
	public static List<Message> getMessagesWithUserFilled(String username,Receive_Q qObj){
		if(DateApplication.getUserSession() == null){
			return null;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			try{
				GenericRawResults<Message> msgs = messageDao.getDao().queryRaw("select * from Message where from_user = ? or to_user = ?", new MessageRowMapper3(), username, username);
				List<Message> l = new ArrayList<Message>();
				for (Message message : msgs) {
					// Type-4 rows get their content replaced in memory with qObj.getQ(); the
					// stored row is not updated, and qObj is only read when a type-4 row appears.
					if(message.getMessage_type() == 4)
						message.content = qObj.getQ();
					l.add(message);
				}
				return l;
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 给多个新人打招呼
	public static void sayHello(String ac, int hello_no, JSONArray to_users,
								int must_reply, ResponseListener listener, ErrorListener errorListener, Activity act) {
		// Converts the int arguments to strings (for example, hello_no 2 becomes "2") before
		// handing off to sendSayHello, which takes the sender from the current user.
		sendSayHello(ac, "" + hello_no, to_users, "" + must_reply, listener,
				errorListener, act);
	}

	/**
	 * Posts a single greeting. Unlike the message senders, it passes the activity rather than null
	 * as the second addRequest argument.
	 */
	private static void sendHello(String from_user, String to_user, String ac,
								  String hello_no, String message_type, String content_type,
								  String content, ResponseListener listener, ErrorListener errorListener,
								  Activity act) {

		JSONObject postBody = null;
		try {
			postBody = new JSONObject();
			postBody.put("from_user", from_user);
			postBody.put("to_user", to_user);
			postBody.put("ac", ac);
			postBody.put("hello_no", hello_no);
			postBody.put("message_type", message_type);
			postBody.put("content_type", content_type);
			postBody.put("content", content);
			ApiRequest request = new ApiRequest(act.getApplicationContext(),
					"http://api.chatservice.example/message/sendHello", postBody, listener, errorListener);
			RequestManager.getInstance().addRequest(request, act);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts one message that includes audio_time; the request is queued with null as the second
	 * addRequest argument.
	 */
	public static void sendMessageWithAudio(String from_user, String to_user,
											String message_type, String content_type, String content,
											String audio_time, ResponseListener listener,
											ErrorListener errorListener, Activity act) {
		JSONObject postBody = null;
		try {
			postBody = new JSONObject();
			postBody.put("from_user", from_user);
			postBody.put("to_user", to_user);
			postBody.put("message_type", message_type);
			postBody.put("content_type", content_type);
			postBody.put("content", content);
			postBody.put("audio_time", audio_time);
			ApiRequest request = new ApiRequest(act.getApplicationContext(),
					"http://api.chatservice.example/message/sendMessage", postBody, listener, errorListener);
			RequestManager.getInstance().addRequest(request, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same body as sendMessageWithAudio, without the audio_time field.
	 */
	public static void sendMessage(String from_user, String to_user,
								   String message_type, String content_type, String content,
								   ResponseListener listener, ErrorListener errorListener, Activity act) {
		JSONObject postBody = null;
		try {
			postBody = new JSONObject();
			postBody.put("from_user", from_user);
			postBody.put("to_user", to_user);
			postBody.put("message_type", message_type);
			postBody.put("content_type", content_type);
			postBody.put("content", content);
			ApiRequest request = new ApiRequest(act.getApplicationContext(),
					"http://api.chatservice.example/message/sendMessage", postBody, listener, errorListener);
			RequestManager.getInstance().addRequest(request, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends message_type "1" with content_type "2" through sendMessageWithAudio.
	 */
	public static void sendDefaultMessage(String from_user, String to_user, String content, String audio_time, ResponseListener listener, ErrorListener errorListener, Activity act){
		sendMessageWithAudio(from_user, to_user, "1", "2", content, audio_time, listener, errorListener, act);
	}

	// audio_time为音频的时间,若为非音频，则传0即可
	public static void sendMessageWithObject(String from_user, String to_user,
											 String message_type, String content_type, JSONObject contentObj,
											 String audio_time, ResponseListener listener,
											 ErrorListener errorListener, Activity act) {
		// Puts contentObj into the body as a nested JSON object, not a string as sendMessage does.
		JSONObject postBody = null;
		try {
			postBody = new JSONObject();
			postBody.put("from_user", from_user);
			postBody.put("to_user", to_user);
			postBody.put("message_type", message_type);
			postBody.put("content_type", content_type);
			postBody.put("content", contentObj);
			postBody.put("audio_time", audio_time);
			ApiRequest request = new ApiRequest(act.getApplicationContext(),
					"http://api.chatservice.example/message/sendMessage", postBody, listener, errorListener);
			RequestManager.getInstance().addRequest(request, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void sendSayHello(String ac, String hello_no,JSONArray to_users, String must_reply, ResponseListener listener,
			ErrorListener errorListener, Activity act) {
		JSONObject postBody = null;
		try {
			// The sender name and sex come from DateApplication.getCurrentUser(), so a user must
			// be logged in when this runs.
			User dUser = DateApplication.getCurrentUser();
			String from_user = dUser.getUser_name();
			postBody = new JSONObject();
			postBody.put("ac", ac);
			postBody.put("from_user", from_user);
			JSONArray jsonArray = to_users;
			postBody.put("to_user", jsonArray);
			postBody.put("sex", dUser.getSex());
			postBody.put("hello_no", hello_no);
			postBody.put("must_reply", must_reply);
			// The stored greeting counter grows by the number of recipients as soon as the request
			// is built, before any response arrives. For example, a count of 3 plus two recipients
			// gives 5.
			int oldGreetCount = AppPrefs.getRegisterGreetCount();
			AppPrefs.setRegisterGreetCount(oldGreetCount + jsonArray.length());
			ApiRequest request = new ApiRequest(act.getApplicationContext(),
					"http://api.chatservice.example/message/sayHello", postBody, listener, errorListener);
			RequestManager.getInstance().addRequest(request, act);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Re-sends the stored text content with content_type fixed to "1", whatever the original row
	 * holds.
	 */
	public static void resendMessage(Message msg, ResponseListener listener,ErrorListener errorListener, Activity act) {
		sendMessage(msg.from_user, msg.to_user,
				msg.getMessage_type() + "", "1", msg.content, listener,
				errorListener, act);
	}

	/**
	 * Like resendMessage, but sends a JSON content object and audio_time "0".
	 */
	public static void resendMessageWithObject(Message msg,
											   JSONObject contentObj, ResponseListener listener,
											   ErrorListener errorListener, Activity act) {
		sendMessageWithObject(msg.from_user, msg.to_user,
				msg.getMessage_type() + "", "1", contentObj, "0", listener,
				errorListener, act);
	}

	/**
	 * Greets the given users with ac, hello_no and must_reply all set to "1".
	 */
	public static void sayHelloDefault(JSONArray to_users,
									   ResponseListener listener, ErrorListener errorListener,
									   Activity act) {
		sendSayHello("1", "1",to_users, "1", listener, errorListener, act);
	}

	/**
	 * Returns 0 when there is no session, on an SQL error, or when the count is empty or zero.
	 */
	public static int getUnreadSystemMessageCount() {
		try {
			if(DateApplication.getUserSession() == null) return 0;
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			// Counts type-3 rows with status 5. count(1) yields one row with one column, so
			// l.get(0) holds the total as a string; for example, {"7"} returns 7.
			List<String[]> l = messageDao.getDao().queryRaw("select count(1) from Message where message_type = 3 and message_status =5").getResults();
			String[] ss = l.get(0);
			if (ss.length > 0 && !CMethod.isEmptyOrZero(ss[0])) {
				return Integer.parseInt(ss[0]);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns at most one message, the newest exchanged with the user by create_time, wrapped in a
	 * list that is empty when there is none.
	 */
	public static List<Message> getLatestMessageWithUser(String username){
		if(DateApplication.getUserSession() == null){
			return null;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			try{
				GenericRawResults<Message> msgs = messageDao.getDao().queryRaw("select * from Message where from_user = ? or to_user = ? order by create_time desc limit 1", new MessageRowMapper4(), username, username);
				List<Message> l = new ArrayList<Message>();
				for (Message message : msgs) {
					l.add(message);
				}
				return l;
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 通过反射按列名给消息字段赋值
	static Message fillMessageFields(Message msg, String[] fileds, String[] values){
		// Each column name must equal a declared Message field name. A column with no such field,
		// or whose field cannot take a String, throws; the exception is printed and that field
		// keeps its default while the rest of the row is still applied. values must be at least as
		// long as fileds.
		for (int i = 0; i < fileds.length; i++) {
			try {
				Field f = Message.class.getDeclaredField(fileds[i]);
				f.set(msg, values[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msg;
	}
	
	public static void sendHelloFromCurrentUser(String toUser, String ac, String helloNo, String msg,
			ResponseListener listener, ErrorListener errorListener, Activity act){
		// Sends with message_type "2" and content_type "1", taking the sender from the current
		// user.
		sendHello(DateApplication.getCurrentUser().getUser_name(), toUser, ac, helloNo, "2", "1", msg, listener, errorListener, act);
	}

	public static int getUnreadRelationCount() {
		int result = 0;
		try {
			// Sums count_unread across Relation rows. Any exception while building the DAO or
			// summing is printed and yields 0.
			EntityDao<Relation> dao = new EntityDao<Relation>(DateApplication.getUserSession(), Relation.class);
			result = dao.sumWhereEqual("count_unread",null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Deletes the first row whose msg_id matches. Such a row must exist, since the first query
	 * result is read directly; returns -1 without a session.
	 */
	public static int deleteMessage(String message_ID){
		int result = -1;
		if(DateApplication.getUserSession()==null){
			return result;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			Message message = messageDao.queryByField("msg_id",message_ID).get(0);
			result = messageDao.delete(message);
		}
		return result;
	}
	// 标示从与该人的聊天记录的消息已读
	public static int markMessagesAsRead(String from_user) {
		// Only rows from this sender with content_type "1" and status "5" change, and they move to
		// status "4". Returns the number of rows updated, or -1 without a session or after a
		// logged SQL error.
		int result = -1;
		if (DateApplication.getUserSession() == null) {
			return result;
		} else {
			EntityDao<Message> messageDao = new EntityDao<Message>(
					DateApplication.getUserSession(), Message.class);
			try {
				UpdateBuilder<Message, String> updateBuilder = messageDao.getDao()
						.updateBuilder();
				// 哪些条件可以更新
				updateBuilder.where().eq("from_user", from_user).and()
						.eq("content_type", "1").and()
						.eq("message_status", "5");
				// 更新的字段内容
				updateBuilder.updateColumnValue("message_status", "4");
				// 执行更新
				result = updateBuilder.update();
			} catch (SQLException e) {
				Logger2.errorLog(e);
			}
		}
		return result;
	}
	
	public static List<Message> getMessagesWithUserAscending(String username){
		if(DateApplication.getUserSession() == null){
			return null;
		}else{
			EntityDao<Message> messageDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);
			try{
				// Runs the same query as getMessagesWithUser, but ordered oldest first by
				// create_time.
				GenericRawResults<Message> msgs = messageDao.getDao().queryRaw("select * from Message where from_user = ? or to_user = ? order by create_time asc", new MessageRowMapper5(), username, username);
				List<Message> l = new ArrayList<Message>();
				for (Message message : msgs) {
					l.add(message);
				}
				return l;
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
