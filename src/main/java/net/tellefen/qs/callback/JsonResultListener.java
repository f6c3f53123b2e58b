/*
 * Callback that receives a single org.json JSONObject as an operation's result.
 */
package net.tellefen.qs.callback;

import org.json.JSONObject;

public interface JsonResultListener {
	void onResult(JSONObject obj);
}
