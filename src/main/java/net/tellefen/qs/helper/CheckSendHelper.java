/*
 * Builds a JSON body holding the current user's name and a target user, posts it to the check-send
 * endpoint, and routes the reply through CheckSendResponseListener or FailureCallbackListener to
 * one CheckSendCallback.
 */
package net.tellefen.qs.helper;

import android.content.Context;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.UserFlags;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckSendHelper {

  /**
   * 发送 检查 功能解锁 状态
   */
  public static void sendCheckRequest(Context context, String toWeChat, final CheckSendCallback callback) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("from_user", DateApplication.getCurrentUser().getUser_name());
      jsonObject.put("to_user", toWeChat);
      ApiRequest request = new ApiRequest(context, "http://api.example/user/check_send", jsonObject, new CheckSendResponseListener(callback), new FailureCallbackListener(callback));
      RequestManager.getInstance().addRequest(request, new Object());
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Receives the outcome of one check: parsed flags on success, or a bare failure signal.
   */
  public interface CheckSendCallback {
    void onSuccess(UserFlags flags);
    void onFailure();
  }

}
