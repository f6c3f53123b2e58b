/*
 * Turns one page of nearby-user data into fragment state. Parsed users are appended both to the
 * adapter and to greetableUsers, pageIndex moves forward, and the list helper is told when no more
 * pages exist. On a -110 failure it restores the latest saved account and logs in again through
 * the home activity, passing NearLoadCallback to finish the reload.
 */
package net.tellefen.qs.fragment;

import android.content.Context;
import android.content.SharedPreferences;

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

/**
 * Handles one page of nearby users. Every path dismisses the loading view. onError, onSuccess and
 * a failure other than -110 also finish the pull and load state.
 */
class NearLoadResponseListener implements ResponseListener {
    final NearFragment fragment;

    NearLoadResponseListener(NearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final String from, final String error) {
        this.fragment.loadingHelper.dismiss();
        this.fragment.pullRefreshLayout.refreshComplete();
        this.fragment.onLoadFinished();
        this.fragment.listViewHelper.showLoadError(this.fragment);
    }

    @Override
    public void onFailure(final String from, final BaseResult error) {
        this.fragment.loadingHelper.dismiss();
        // -110: token expired, restore the saved account and log in again
        if ("-110".equals(error.getCode())) {
            // If no saved account exists, the stored token is left unchanged and autoLogin still
            // runs.
            final AccountEntity account = AccountUtils.getLatestAccount();
            // The token is written both to the date_app_sf preferences file and to AppPrefs, so
            // both stores hold the restored value.
            final SharedPreferences setting = this.fragment.getActivity().getSharedPreferences("date_app_sf", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            if (account != null) {
                setting.edit().putString("user_token", account.getUser_token()).apply();
                AppPrefs.setUserToken(account.getUser_token());
                AppPrefs.setLoginedUserName(account.getUser_name());
                AppPrefs.setCurrentUserName(account.getUser_name());
                AppPrefs.setCurrentUserPwd(account.getUser_password());
            }
            // The pull and load state are left open here. NearLoadCallback closes them once the
            // login outcome is known.
            DateApplication.getHomeActivity().autoLogin(new NearLoadCallback(this));
        } else {
            this.fragment.pullRefreshLayout.refreshComplete();
            this.fragment.onLoadFinished();
            this.fragment.listViewHelper.showLoadError(this.fragment);
        }
    }

    @Override
    public void onSuccess(final String from, final String dataResult) {
        // Called before parsing, so it runs even if the JSON below fails to parse.
        this.fragment.onLoadFinished();
        try {
            // dismiss has its own try block, so an exception there does not stop the parsing that
            // follows.
            this.fragment.loadingHelper.dismiss();
        } catch (final Exception e2) {
            e2.printStackTrace();
        }
        try {
            // The users array is converted back to text and parsed again. Each element is also
            // converted to text before User.parse.
            final String users = new JSONObject(dataResult).getJSONArray("users").toString();
            final List<User> currentList = new ArrayList<>();
            final JSONArray nearJason = new JSONArray(users);
            for (int i = 0; i < nearJason.length(); ++i) {
                final User user = new User().parse(nearJason.getJSONObject(i).toString());
                currentList.add(user);
            }
            // A pageIndex of 1 means a fresh load, so both lists are emptied first. This lets a
            // pull refresh replace the list instead of extending it.
            if (this.fragment.pageIndex == 1) {
                this.fragment.greetableUsers.clear();
                this.fragment.nearbyAdapter.users.clear();
            }
            // Example: after a refresh pageIndex goes from 1 to 2, so the next scroll load reads
            // pageIndex 2.
            ++this.fragment.pageIndex;
            this.fragment.nearbyAdapter.appendUsers(currentList);
            this.fragment.greetableUsers.addAll(currentList);
            this.fragment.nearbyAdapter.notifyDataSetChanged();
            // A short page ends paging. With a pageSize of 20, a reply of 12 users calls
            // setNoMoreData.
            if (currentList.size() < this.fragment.pageSize) {
                this.fragment.listViewHelper.setNoMoreData();
            }
            this.fragment.listViewHelper.finishLoadingMore();
            this.fragment.pullRefreshLayout.refreshComplete();
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
