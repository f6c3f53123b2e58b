/*
 * Mutable holder grouping a user name, JSON object, key, v and token.
 */
package net.tellefen.qs.entityno;

import org.json.JSONObject;

public class Tmp {

	/**
	 * 保存用户名
	 */
	public String user_name;

	public JSONObject json;

	public String key;

	public String v;

	public String token;
}
