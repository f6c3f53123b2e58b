/*
 * ORMLite-mapped row of the Account table holding one stored account: each public field is
 * persisted to the column named in its annotation, and the getters and setters only read and write
 * those fields. Nearly every value, including counts and day markers, is kept as a String, so
 * callers parse and compare it themselves; exit_count and user_insert_time are the only numeric
 * columns. insert_id is assigned by the database when a row is created, has a setter but no
 * getter, and identifies the row for later updates.
 */
package net.tellefen.qs.entityno;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="Account")
public class AccountEntity {
	/**
	 * With generatedId=true ORMLite leaves this field out of the insert, lets the database choose
	 * the key, and writes the key back into the object after create.
	 */
	@DatabaseField(columnName="insert_id" ,generatedId=true)
	public int insert_id;
	/**
	 * Primitive long, so an unset value is stored as 0 rather than null.
	 */
	@DatabaseField(columnName="user_insert_time")
	public long user_insert_time;
	@DatabaseField(columnName="user_name")
	public String user_name;
	@DatabaseField(columnName="user_password")
	public String user_password;
	@DatabaseField(columnName="user_sex")
	public String user_sex;
	@DatabaseField(columnName="user_token")
	public String user_token;
	@DatabaseField(columnName="user_create_time")
	public String user_create_time;
	/**
	 * Pay state is kept as text; no parsing or allowed values are enforced here.
	 */
	@DatabaseField(columnName="user_is_pay")
	public String user_is_pay;
	/**
	 * The unread count is stored as a String, so arithmetic needs a parse, and the caller must
	 * handle an empty or null value.
	 */
	@DatabaseField(columnName="msg_unread_count")
	public String msg_unread_count;
	@DatabaseField(columnName="last_msg_time")
	public String last_msg_time;
	@DatabaseField(columnName="free_letter_user_name")
	public String free_letter_user_name;
	
	/**
	 * The day and hour markers from here down are free-form strings; this class does not check
	 * their format.
	 */
	@DatabaseField(columnName="msg_empty_one_add_day")
	public String msg_empty_one_add_day;
	@DatabaseField(columnName="msg_empty_one_add_hour")
	public String msg_empty_one_add_hour;
	@DatabaseField(columnName="msg_empty_two_add_day")
	public String msg_empty_two_add_day;
	@DatabaseField(columnName="pull_day_day")
	public String pull_day_day;
	@DatabaseField(columnName="pull_night_day")
	public String pull_night_day;
	@DatabaseField(columnName="pull_pay_day")
	public String pull_pay_day;
	/**
	 * Unlike the neighbouring day fields this counter is an int, so it is 0 on a new object.
	 */
	@DatabaseField(columnName="exit_count")
	public int exit_count;//int
	@DatabaseField(columnName="exit_count_day")
	public String exit_count_day;//String
	@DatabaseField(columnName="exit_recommend_day")
	public String exit_recommend_day;
	
	@DatabaseField(columnName="enter_leter_day")
	public String enter_leter_day;
	@DatabaseField(columnName="free_dialog_day")
	public String free_dialog_day;
	@DatabaseField(columnName="pk_open_day")
	public String pk_open_day;
	
	
	public String getEnter_leter_day() {
		return enter_leter_day;
	}
	public int getExit_count() {
		return exit_count;
	}
	public String getExit_count_day() {
		return exit_count_day;
	}
	public String getExit_recommend_day() {
		return exit_recommend_day;
	}
	public String getFree_dialog_day() {
		return free_dialog_day;
	}
	public String getFree_letter_user_name() {
		return free_letter_user_name;
	}
	
	public String getLast_msg_time() {
		return last_msg_time;
	}
	public String getMsg_empty_one_add_day() {
		return msg_empty_one_add_day;
	}
	public String getMsg_empty_one_add_hour() {
		return msg_empty_one_add_hour;
	}
	public String getMsg_empty_two_add_day() {
		return msg_empty_two_add_day;
	}
	public String getMsg_unread_count() {
		return msg_unread_count;
	}
	public String getPk_open_day() {
		return pk_open_day;
	}
	public String getPull_day_day() {
		return pull_day_day;
	}
	public String getPull_night_day() {
		return pull_night_day;
	}
	public String getPull_pay_day() {
		return pull_pay_day;
	}
	
	public String getUser_create_time() {
		return user_create_time;
	}
	public long getUser_insert_time() {
		return user_insert_time;
	}
	public String getUser_is_pay() {
		return user_is_pay;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getUser_password() {
		return user_password;
	}
	
	public String getUser_sex() {
		return user_sex;
	}
	public String getUser_token() {
		return user_token;
	}
	public void setEnter_leter_day(String enter_leter_day) {
		this.enter_leter_day = enter_leter_day;
	}
	public void setExit_count(int exit_count) {
		this.exit_count = exit_count;
	}
	public void setExit_count_day(String exit_count_day) {
		this.exit_count_day = exit_count_day;
	}
	public void setExit_recommend_day(String exit_recommend_day) {
		this.exit_recommend_day = exit_recommend_day;
	}
	public void setFree_dialog_day(String free_dialog_day) {
		this.free_dialog_day = free_dialog_day;
	}
	public void setFree_letter_user_name(String free_letter_user_name) {
		this.free_letter_user_name = free_letter_user_name;
	}
	/**
	 * Changing insert_id makes later ORMLite updates or deletes by id address a different row.
	 */
	public void setInsert_id(int insert_id) {
		this.insert_id = insert_id;
	}
	public void setLast_msg_time(String last_msg_time) {
		this.last_msg_time = last_msg_time;
	}
	public void setMsg_empty_one_add_day(String msg_empty_one_add_day) {
		this.msg_empty_one_add_day = msg_empty_one_add_day;
	}
	public void setMsg_empty_one_add_hour(String msg_empty_one_add_hour) {
		this.msg_empty_one_add_hour = msg_empty_one_add_hour;
	}
	public void setMsg_empty_two_add_day(String msg_empty_two_add_day) {
		this.msg_empty_two_add_day = msg_empty_two_add_day;
	}
	public void setMsg_unread_count(String msg_unread_count) {
		this.msg_unread_count = msg_unread_count;
	}
	public void setPk_open_day(String pk_open_day) {
		this.pk_open_day = pk_open_day;
	}
	public void setPull_day_day(String pull_day_day) {
		this.pull_day_day = pull_day_day;
	}
	public void setPull_night_day(String pull_night_day) {
		this.pull_night_day = pull_night_day;
	}

	public void setPull_pay_day(String pull_pay_day) {
		this.pull_pay_day = pull_pay_day;
	}
	
	public void setUser_create_time(String user_create_time) {
		this.user_create_time = user_create_time;
	}
	
	/**
	 * Takes a boxed Long and auto-unboxes it into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setUser_insert_time(Long user_insert_time) {
		this.user_insert_time = user_insert_time;
	}
	public void setUser_is_pay(String user_is_pay) {
		this.user_is_pay = user_is_pay;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}
	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}
	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
