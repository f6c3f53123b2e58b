/*
 * Callback for FindLoverActivity's recommended-users request. Errors and failures raise rowOffset,
 * shared with FindLoverErrorListener as a retry counter, reissue the request while it is at most
 * 3, and close the loading dialog. Success turns the JSON array into User objects for
 * recommendAdapter and advances pageIndex.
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

class FindLoverUsersListener implements ResponseListener {

    final FindLoverActivity activity;

    FindLoverUsersListener(FindLoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String path, String error) {
        // rowOffset counts attempts here, not rows; starting from 0, three retries are made and
        // the fourth error stops.
        activity.rowOffset = activity.rowOffset + 1;
        if (activity.rowOffset <= 3)
            activity.loadRecommendUsers("http://api.example/user/get_recommend_users");
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(String path, BaseResult result) {
        activity.rowOffset = activity.rowOffset + 1;
        if (activity.rowOffset <= 3)
            activity.loadRecommendUsers("http://api.example/user/get_recommend_users");

        activity.loadingHelper.dismiss();
    }

    @Override
    public void onSuccess(String path, String data) {
        JSONArray jsonArr;
        // The dialog is dismissed before parsing, so it closes even when the array is malformed.
        activity.loadingHelper.dismiss();
        try {
            jsonArr = new JSONArray(data);

            String jsonString = jsonArr.toString();
            List<User> users = new ArrayList<>();
            // The array is serialized and reparsed, and each element is serialized again because
            // User.parse takes a string.
            JSONArray jsonArr2 = new JSONArray(jsonString);
            for (int i = 0; i < jsonArr2.length(); i++) {
                JSONObject jsonObj = jsonArr2.getJSONObject(i);
                User user = new User().parse(jsonObj.toString());
                users.add(user);
            }
            activity.recommendAdapter.setUsers(users);
            // pageIndex, not rowOffset, tracks pages, and it moves only after a complete parse.
            activity.pageIndex = activity.pageIndex + 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
