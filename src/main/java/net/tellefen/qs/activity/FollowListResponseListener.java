/*
 * Handles the follow-list response. On success it parses the "users" array into User objects and
 * either replaces or appends them in the adapter, depending on the page. On error or failure it
 * retries through the fallback URL up to three times and stops the progress indicators. pageIndex,
 * pageSize, pendingCount and the adapter's users list live on FollowListActivity and are shared
 * with the refresh, scroll and error listeners.
 */
package net.tellefen.qs.activity;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FollowListResponseListener implements ResponseListener {

    final FollowListActivity followListActivity;

    FollowListResponseListener(FollowListActivity followListActivity) {
        this.followListActivity = followListActivity;
    }


    @Override
    public void onError(String requestCode, String ret) {
        // pendingCount is incremented before the check, so the first three errors each start a
        // retry and the fourth only shows the load error.
        followListActivity.pendingCount++;
        if (followListActivity.pendingCount <= 3) {
            followListActivity.loadFollowList("http://ap.fallback.example/user/follow_list");
        }
        followListActivity.loadingHelper.dismiss();
        followListActivity.refreshLayout.refreshComplete();
        followListActivity.pagingHelper.showLoadError(followListActivity);
    }

    @Override
    public void onSuccess(String requestCode, String jsonString) {
        // The loading dialog is dismissed first, so it also closes when parsing throws.
        followListActivity.loadingHelper.dismiss();

        try {
            JSONObject jo = new JSONObject(jsonString);

            // getJSONArray throws when "users" is missing or not an array, and that lands in the
            // catch below.
            String usersData = jo.getJSONArray("users").toString();

            List<User> userResults = new ArrayList<>();
            // Each element is turned back into a string because User.parse takes JSON text.
            JSONArray jsonArray = new JSONArray(usersData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String resultJson = item.toString();
                User userResult = new User().parse(resultJson);
                userResults.add(userResult);
            }

            // Page one means a fresh load or a refresh, so the old rows are dropped before the new
            // page is added.
            if (followListActivity.pageIndex == 1) {
                followListActivity.followAdapter.users.clear();
            }
            // pageIndex advances after every parsed page, even an empty one.
            followListActivity.pageIndex++;
            followListActivity.followAdapter.users.addAll(userResults);
            followListActivity.followAdapter.notifyDataSetChanged();

            // A page shorter than pageSize is treated as the last one. For example, with pageSize
            // 20 a reply of 12 users stops further loading on scroll.
            if (userResults.size() < followListActivity.pageSize) {
                followListActivity.pagingHelper.setNoMoreData();
            }

            followListActivity.refreshLayout.refreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String requestCode, BaseResult ret) {
        followListActivity.pendingCount++;
        if (followListActivity.pendingCount <= 3) {
            followListActivity.loadFollowList("http://ap.fallback.example/user/follow_list");
        }
        followListActivity.loadingHelper.dismiss();
        followListActivity.refreshLayout.refreshComplete();

        followListActivity.pagingHelper.showLoadError(followListActivity);
    }
}
