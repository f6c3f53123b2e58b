/*
 * Log record built through BaseLog's no-argument constructor, adding to_user and field.
 */
package net.tellefen.qs.entityno;

public class BrowserLog extends BaseLog {
	public String to_user;// 账号
	public String field;// 埋点标识
}
