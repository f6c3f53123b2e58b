/*
 * Sends the user's province to the server after a home-area change is confirmed. It looks up the
 * province id for the current city, turns the user name and that id into JSON with Gson, and
 * queues the request with success and error listeners tied to this task.
 */
package net.tellefen.qs.activity;

import com.google.gson.Gson;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.BaseInfo;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateTask implements Runnable {

	final ChangeAreaConfirmListener parent;

	ProfileUpdateTask(ChangeAreaConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			BaseInfo info = new BaseInfo();
			info.user_name = DateApplication.getCurrentUser().getUser_name();
			// The province id comes from the city name held by AppInfo, trimmed of surrounding
			// spaces.
			info.province_id = CMethod.getAreaByName(parent.owner.homeActivity, AppInfo.getInstance().getCity(), null, null).trim();

			Gson gson = new Gson();
			String jsonStr = gson.toJson(info, BaseInfo.class);
			// Gson's output is parsed again into a JSONObject because ApiRequest takes one; a
			// JSONException here is only printed and nothing is sent.
			JSONObject json = new JSONObject(jsonStr);
			ApiRequest request = new ApiRequest(parent.owner.homeActivity.getApplicationContext(), "http://api.host-one.example/user/profile_update", json, new ProfileUpdateSuccessListener(this), new ProfileUpdateErrorListener(this));
			RequestManager.getInstance().addRequest(request, parent.owner.homeActivity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
