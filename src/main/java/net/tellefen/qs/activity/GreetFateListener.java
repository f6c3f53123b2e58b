/*
 * Handles the response to the fate-list request for the greet activity. Every outcome first
 * restores the change button and closes the loading dialog. Error and failure raise the shared
 * loadCount and retry while it is at most 3. Success parses the users array into User objects and
 * passes them to the adapter, moving pageIndex forward.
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

class GreetFateListener implements ResponseListener {
    final PromoteGreetActivity activity;

    GreetFateListener(PromoteGreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String string, String string2) {
        activity.showChangeButton();
        activity.loadingDialog.dismiss();
        activity.loadCount++;
        if (activity.loadCount <= 3) {
            activity.loadFateList("http://api.example/user/fate");
        }
    }

    @Override
    public void onFailure(String string, BaseResult baseResult) {
        activity.showChangeButton();
        activity.loadingDialog.dismiss();
        activity.loadCount++;
        if (activity.loadCount <= 3) {
            activity.loadFateList("http://api.example/user/fate");
        }
    }

    @Override
    public void onSuccess(String string, String response) {
        activity.showChangeButton();
        activity.loadingDialog.dismiss();

        try {
            JSONObject json = new JSONObject(response);
            // The users array is turned back into a string and reparsed below. A missing users key
            // throws JSONException, which leaves the adapter and pageIndex untouched.
            response = json.getJSONArray("users").toString();
            List<User> users = new ArrayList<User>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is serialized and then parsed by User.parse.
                User user = new User().parse(jsonArray.getJSONObject(i)
                        .toString());
                users.add(user);
            }
            // Only on the first page are the adapter's current users cleared, so a refresh
            // replaces the list; later pages skip the clear.
            if (activity.pageIndex == 1) {
                activity.adapter.clearUsers(); // 刷新列表
            }
            // pageIndex advances after every successful parse, even when the users array is empty.
            activity.pageIndex++;
            activity.adapter.setUsers(users);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
