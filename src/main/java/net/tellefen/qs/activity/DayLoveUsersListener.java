/*
 * Callback for DayLoveActivity's recommended-users request. Errors and failures share retryCount
 * with DayLoveErrorListener, reissue the request while it is at most 3, and close the progress
 * dialog. On success the JSON array is turned into User objects, handed to recommendAdapter, and
 * page is advanced by one.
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

class DayLoveUsersListener implements ResponseListener {

    final DayLoveActivity activity;

    DayLoveUsersListener(DayLoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String path, String error) {
        // The count is raised before the check, so starting from 0 the first three errors retry
        // and the fourth gives up; nothing here resets it.
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.loadRecommendUsers("http://api.example/user/get_recommend_users");
        }
        activity.progressHelper.dismiss();
    }

    @Override
    public void onFailure(String path, BaseResult result) {
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.loadRecommendUsers("http://api.example/user/get_recommend_users");
        }
        activity.progressHelper.dismiss();
    }

    @Override
    public void onSuccess(String path, String data) {
        // The dialog is dismissed first, so it closes even when parsing throws below.
        activity.progressHelper.dismiss();
        JSONArray jsonArr;
        try {
            jsonArr = new JSONArray(data);
            String jsonString = jsonArr.toString();
            List<User> users = new ArrayList<>();
            // The array is serialized and parsed again, and each element is serialized once more
            // because User.parse takes a string.
            JSONArray jsonArr2 = new JSONArray(jsonString);
            for (int i = 0; i < jsonArr2.length(); i++) {
                JSONObject jsonObj = jsonArr2.getJSONObject(i);
                User user = new User().parse(jsonObj.toString());
                users.add(user);
            }
            activity.recommendAdapter.setUsers(users);
            // page advances only after the whole array has parsed; a JSONException skips both the
            // adapter update and this increment.
            activity.page = activity.page + 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
