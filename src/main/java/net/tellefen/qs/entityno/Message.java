/*
 * ORMLite row in the Message table, keyed by msg_id, that stores every column as a String; typed
 * getters parse those strings on demand. action has no column annotation, so it is not persisted.
 */
package net.tellefen.qs.entityno;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.CMethod;

@DatabaseTable(tableName = "Message")
public class Message {
	@DatabaseField(columnName = "from_user")
	public String from_user;// send
	@DatabaseField(columnName = "to_user")
	public String to_user;// reciver
	@DatabaseField(columnName = "content")
	public String content;
	@DatabaseField(columnName = "audio_time")
	public String audio_time;
	@DatabaseField(columnName = "content_type")
	public String content_type;
	/**
	 * msg_id is the primary key, so two messages with the same msg_id map to one row.
	 */
	@DatabaseField(columnName = "msg_id" ,id=true)
	public String msg_id;
	@DatabaseField(columnName = "message_type")
	public String message_type;
	@DatabaseField(columnName = "message_status")
	public String message_status;
	@DatabaseField(columnName = "create_time")
	public String create_time;
	
	public String action;

	public String getAction() {
		return this.action;
	}

	public int getContentType() {
		// An empty value returns 0, but non-numeric text throws NumberFormatException.
		if (!CMethod.isEmpty(content_type))
			return Integer.parseInt(content_type);
		return 0;
	}

	public Long getCreateTime() {
		// Unlike getContentType there is no empty check, so a null or non-numeric create_time
		// throws NumberFormatException.
		return Long.parseLong(create_time);
	}

	/**
	 * True when the current user sent the message; throws NullPointerException if from_user is
	 * null or there is no current user.
	 */
	public boolean getDrict() {
		return from_user.equals(DateApplication.getCurrentUser().getUser_name());
	}

	public int getMessage_type() {
		if (!CMethod.isEmpty(message_type))
			return Integer.parseInt(message_type);
		return 0;
	}

	public int getStatus() {
		// There is no empty check here, unlike getMessage_type, so an unset status throws on
		// parse.
		return Integer.parseInt(message_status);
	}

	public String getTimeStamp() {
		// String concatenation turns a null create_time into the text "null".
		return "" + create_time;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Stores the number as its decimal text; for example, 1500 becomes "1500".
	 */
	public void setCreateTime(long create_time) {
		this.create_time = "" + create_time;
	}

	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
}
