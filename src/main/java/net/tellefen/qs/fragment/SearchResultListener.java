/*
 * Receives one page of search results for SearchFragment. On success it parses the users array,
 * replaces the list when pageIndex is 1 or appends otherwise, and advances pageIndex. A short page
 * marks the end of the data. Every failure closes the loading dialog and the refresh. Code -110
 * restores the latest stored account into preferences and AppPrefs and auto-logs in, retrying
 * through SearchRetryCallback.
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

class SearchResultListener implements ResponseListener {

    final SearchFragment fragment;

    SearchResultListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String tag, String response) {
        // The dialog is dismissed first, so it closes even when parsing fails.
        fragment.loadingDialog.dismiss();
        try {
            String usersStr = new JSONObject(response).getJSONArray("users").toString();
            List<User> users = new ArrayList<User>();
            JSONArray users1 = new JSONArray(usersStr);
            for (int i = 0; i < users1.length(); i++) {
                User user = new User().parse(users1.getJSONObject(i).toString());
                users.add(user);
            }
            // Checked before pageIndex is incremented: page 1 clears the old rows, and later pages
            // append. For example, a first page of 20 users leaves 20 rows and pageIndex 2.
            if (fragment.pageIndex == 1) {
                fragment.resultAdapter.users.clear();
            }
            fragment.pageIndex = fragment.pageIndex + 1;
            fragment.resultAdapter.addUsers(users);
            fragment.resultAdapter.notifyDataSetChanged();
            // A page shorter than pageSize means no more pages. For example, with pageSize 20, a
            // page of 7 users stops loading more, while exactly 20 keeps it on.
            if (users.size() < fragment.pageSize) {
                fragment.listPagingHelper.setNoMoreData();
            }

            fragment.listPagingHelper.finishLoadingMore();
            fragment.refreshLayout.refreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.refreshLayout.refreshComplete();
            fragment.listPagingHelper.showLoadError(fragment);
        }
    }

    @Override
    public void onError(String tag, String response) {
        fragment.loadingDialog.dismiss();
        fragment.refreshLayout.refreshComplete();
        fragment.listPagingHelper.showLoadError(fragment);
    }

    @Override
    public void onFailure(String tag, BaseResult response) {
        fragment.loadingDialog.dismiss();
        fragment.refreshLayout.refreshComplete();
        // With code -110, the latest stored account's credentials are written back before
        // autoLogin; with no stored account, only autoLogin runs. Any other code shows the load
        // error.
        if (response.getCode().equals("-110")) {
            AccountEntity latestAccount = AccountUtils.getLatestAccount();
            SharedPreferences sp = fragment.getActivity()
                    .getSharedPreferences("date_app_sf",
                            Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

            if (latestAccount != null) {
                sp.edit().putString("user_token", latestAccount.getUser_token()).apply();
                AppPrefs.setUserToken(latestAccount.getUser_token());
                AppPrefs.setLoginedUserName(latestAccount.getUser_name());
                AppPrefs.setCurrentUserName(latestAccount.getUser_name());
                AppPrefs.setCurrentUserPwd(latestAccount.getUser_password());
            }
            DateApplication.getHomeActivity().autoLogin(new SearchRetryCallback(this));
        } else {
            fragment.listPagingHelper.showLoadError(fragment);
        }
    }
}
