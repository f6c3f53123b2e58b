/*
 * Appends one page of users from the list reply to the activity's userList and advances the paging
 * state. Users are parsed into pendingUsers first, then moved into userList in one step.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListResponseListener implements ResponseListener {
    final PersonInfoActivity activity;

    UserListResponseListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onError(String tag, String result) {
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult baseResult) {
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onSuccess(String tag, String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // A reply without a users array throws JSONException, and nothing is added.
            JSONArray j = obj.getJSONArray("users");
            for (int i = 0;
                 i < j.length();
                 i++) {
                User user = new User().parse(j.get(i).toString());
                activity.pendingUsers.add(user);
            }

            // Moving the batch only after the loop means userList gains users only when the whole
            // array has parsed.
            activity.userList.addAll(activity.pendingUsers);
            activity.pendingUsers.clear();
            // pageIndex advances only after a complete parse, and pageSize is then set to 5.
            activity.pageIndex++;
            activity.pageSize = 5;
        } catch (JSONException e) {
            // On a parse error, users staged before it stay in pendingUsers and the page counters
            // are unchanged.
            e.printStackTrace();
        }
    }
}
