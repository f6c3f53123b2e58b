/*
 * Parses the user list response into User objects, groups them into rows of two in the fragment's
 * pendingPages, then calls onUsersLoaded and advances pageIndex. On a failure with code "-110" it
 * restores the latest saved account into preferences and triggers auto-login, whose callback
 * retries the request.
 */
package net.tellefen.qs.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.AccountUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PredestineUsersListener implements ResponseListener {
	final PredestineFragment fragment;
	PredestineUsersListener(PredestineFragment fragment){
		this.fragment = fragment;
	}
			
	public void onSuccess(String url, String result) {
		try {
			if(!TextUtils.isEmpty(result)){
				JSONObject jo = new JSONObject(result);
				String jsonUsers = jo.getJSONArray("users").toString();
				List<User> users = new ArrayList<User>();
				
				JSONArray arr = new JSONArray(jsonUsers);
				for(int i = 0; i < arr.length(); i++){
					JSONObject jInfo = arr.getJSONObject(i);
					User user = new User().parse(jInfo.toString());
					// avatar_url is overwritten from the nested avatar only when one exists;
					// otherwise it keeps its parsed value.
					if(user.getAvatar() != null) {
						user.avatar_url = user.getAvatar().img_url;
					}					
					
					users.add(user);
				}
				
				// group the users into rows of two
				List<User> l = null;
				// Each even index starts a row and adds it to pendingPages right away, and the
				// next user joins that same list: five users give [u0,u1], [u2,u3], [u4].
				for(int j = 0; j < users.size(); j ++){
					if(j % 2 == 0){
						l = new ArrayList<User>();
					}
					User user = users.get(j);
					if(l != null){
						l.add(user);
					}
					
					if(j % 2 == 0){
						fragment.pendingPages.add(l);
					}
				}

				fragment.onUsersLoaded();
				
				// Reached only after a non-empty body parsed without error; a JSONException skips
				// both onUsersLoaded and this increment.
				fragment.pageIndex++;
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	public void onFailure(String url, BaseResult baseResult) {
		if (baseResult != null && "-110".equals(baseResult.getCode())) {
			// Without a host activity there are no preferences to write, so recovery is skipped.
			if(fragment.getActivity() == null){
				return;
			}
			
			AccountEntity lastAccount = AccountUtils.getLatestAccount();
			SharedPreferences sf = fragment.getActivity().getSharedPreferences("date_app_sf", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			// With no saved account the stored token stays as it is, but auto-login still runs.
			if(lastAccount != null){
			    sf.edit().putString("user_token", lastAccount.getUser_token()).apply();
				AppPrefs.setUserToken(lastAccount.getUser_token());
			    AppPrefs.setLoginedUserName(lastAccount.getUser_name());
			    AppPrefs.setCurrentUserName(lastAccount.getUser_name());
			    AppPrefs.setCurrentUserPwd(lastAccount.getUser_password());
			}
			
			DateApplication.getHomeActivity().autoLogin(
					new PredestineLoadCallback(this));
		}
	}
	public void onError(String url, String errorMsg) {
		
	}

}
