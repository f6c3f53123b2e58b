/*
 * Background thread that, given another user's name, builds a first-page request for the history
 * relation list and queues it with RequestManager. HistoryRelationListener handles the reply and
 * HistoryRelationErrorListener handles network errors.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryRelationThread extends Thread {
	final LoginActivity activity;
	final String otherName;

	HistoryRelationThread(LoginActivity activity, String other) {
		this.activity = activity;
		this.otherName = other;
	}

	public void run() {
		super.run();
		String currentName = otherName;
		// A null name makes run a no-op, so no request is sent.
		if (currentName != null) {
			try {
				JSONObject param = new JSONObject();
				param.put("other_name", currentName);
				param.put("page_num", 1);
				ApiRequest request = new ApiRequest(activity, "http://api.app-one.example/user/get_history_relation_list", param,
						new HistoryRelationListener(this),
						new HistoryRelationErrorListener(this));
				// The thread itself serves as the request tag.
				RequestManager.getInstance().addRequest(request, this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
