/*
 * Log record filled from the current user through BaseLog(), with is_reply defaulting to "0".
 */
package net.tellefen.qs.entityno;

public class MsgLog extends BaseLog {
	public String to_user;
	public String field;
	public String read_type;
	public String reply_type;
	public String reply_status;
	public String is_reply = "0";

	public MsgLog() {
		super();
	}
}
