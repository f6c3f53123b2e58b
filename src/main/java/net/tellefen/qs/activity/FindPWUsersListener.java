/*
 * Callback for FindPWActivity's password-recovery submission. Errors and failures retry
 * submitReset while retryCount is at most 3 and dismiss the dialog; failures also show a toast. On
 * success the user_name from the JSON body is passed to resetPassword together with a login URL,
 * chaining a login request.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FindPWUsersListener implements ResponseListener {

    final FindPWActivity activity;

    FindPWUsersListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String path, String error) {
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.submitReset("http://api.example/user/find_password");
        }
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(String path, BaseResult result) {
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.submitReset("http://api.example/user/find_password");
        }
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("\u8bf7\u6b63\u786e\u586b\u5199\u9a8c\u8bc1\u7801");
    }

    @Override
    public void onSuccess(String path, String data) {

        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(data);
            String userName = jsonObj.getString("user_name");
            if (userName != null) {
                // The loading dialog is left open here for the chained login request.
                activity.resetPassword(userName, "http://portal.example/user/login");
                ToastUtil.showToast("\u627e\u56de\u5bc6\u7801\u6210\u529f");
            } else {
                activity.loadingHelper.dismiss();
                ToastUtil.showToast("\u627e\u56de\u5bc6\u7801\u5931\u8d25");
            }
        } catch (JSONException e) {
            // A malformed body or missing field lands here and only closes the dialog, with no
            // toast.
            e.printStackTrace();
            activity.loadingHelper.dismiss();
        }
    }
}
