/*
 * Handles a page of recommended users for RecommendFragment. On success it parses the users array
 * and fills in each user's avatar URL, education text and hobby. It appends them to
 * fragment.users, asks the fragment to show them and advances pageIndex. A failure with code -110
 * copies the latest stored account's token and credentials into preferences and AppPrefs, then
 * runs autoLogin, whose confirm reloads the list.
 */
package net.tellefen.qs.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendLoadListener implements ResponseListener {

    final RecommendFragment fragment;

    RecommendLoadListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String tag, String response) {
        try {
            // An empty or null response is ignored: no users are added and pageIndex stays the
            // same.
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                String usersStr = jsonObject.getJSONArray("users").toString();
                JSONArray users = new JSONArray(usersStr);
                for (int i = 0; i < users.length(); i++) {
                    User user = new User().parse(users.getJSONObject(i).toString());
                    if (user.getAvatar() != null) {
                        user.avatar_url = user.getAvatar().img_url;
                    }
                    // education_id is overwritten with whatever getXueliByKey returns for the
                    // stored key, so afterwards the field no longer holds the key.
                    String xueli = CMethod.getXueliByKey(fragment.getActivity(), user.getEducation_id());
                    user.setEducation_id(xueli);
                    String hobbyList = user.getHobby_list();

                    // Only the first entry of the hobby array is mapped through getHobbyByKey; for
                    // example, ["3","5"] becomes the value for "3" alone. An empty or malformed
                    // array leaves hobby_list unchanged, and the user is still added.
                    try {
                        JSONArray ja = new JSONArray(hobbyList);
                        String hobbyStr = ja.getString(0);
                        hobbyList = CMethod.getHobbyByKey(fragment.getActivity(), hobbyStr);
                        user.setHobby_list(hobbyList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fragment.users.add(user);
                }
                // pageIndex advances only when parsing reaches this point. An outer JSONException
                // keeps the users added so far but leaves the page index as it was.
                fragment.showCachedOrRefresh();
                fragment.pageIndex = fragment.pageIndex + 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String tag, String response) {

    }

    @Override
    public void onFailure(String tag, BaseResult response) {
        // Only code -110 triggers the re-login; other failures and onError do nothing.
        if (response != null && "-110".equals(response.getCode())) {
            // Returns before touching preferences when the fragment is detached, since getActivity
            // would be null.
            if (fragment.getActivity() == null) {
                return;
            }
            AccountEntity latestAccount = AccountUtils.getLatestAccount();
            SharedPreferences sp = fragment.getActivity()
                    .getSharedPreferences("date_app_sf",
                            Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

            // With no stored account the preferences are left as they were, but autoLogin is still
            // attempted.
            if (latestAccount != null) {
                sp.edit().putString("user_token", latestAccount.getUser_token()).apply();
                AppPrefs.setUserToken(latestAccount.getUser_token());
                AppPrefs.setLoginedUserName(latestAccount.getUser_name());
                AppPrefs.setCurrentUserName(latestAccount.getUser_name());
                AppPrefs.setCurrentUserPwd(latestAccount.getUser_password());
            }
            DateApplication.getHomeActivity().autoLogin(new RecommendLoadRetryCallback(this));
        }
    }
}
