/*
 * Turns a check-send reply into a UserFlags and hands it to the callback, which may be null.
 * onError, onFailure, a body that CMethod.isEmptyOrZero rejects and any parse error all end in
 * onFailure.
 */
package net.tellefen.qs.helper;

import net.tellefen.qs.config.UserFlags;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

import org.json.JSONObject;

final class CheckSendResponseListener implements ResponseListener {
  final CheckSendHelper.CheckSendCallback callback;

  CheckSendResponseListener(CheckSendHelper.CheckSendCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onError(String request, String error) {
    if (null != callback) callback.onFailure();
  }

  @Override
  public void onFailure(String request, BaseResult failure) {
    if (null != callback) callback.onFailure();
  }

  @Override
  public void onSuccess(String request, String responseBody) {
    try {
      // A body rejected here counts as a failure and is never parsed.
      if (!CMethod.isEmptyOrZero(responseBody)) {
        UserFlags flags = new UserFlags();
        JSONObject body = new JSONObject(responseBody);
        JSONObject meMap = body.getJSONObject("from_info");
        JSONObject toMap = body.getJSONObject("to_info");

        // The sender's is_vip, is_monthly and beans go into the wechat, qq and realname slots; the
        // receiver's same three keys go into auth, video and photo.
        flags.setWechat(CMethod.getString(meMap, "is_vip"));
        flags.setQq(CMethod.getString(meMap, "is_monthly"));
        flags.setRealname(CMethod.getString(meMap, "beans"));

        flags.setAuth(CMethod.getString(toMap, "is_vip"));
        flags.setVideo(CMethod.getString(toMap, "is_monthly"));
        flags.setPhoto(CMethod.getString(toMap, "beans"));

        if (null != callback) callback.onSuccess(flags);
      } else {
        if (null != callback) callback.onFailure();
      }
    } catch (Exception e) {
      // A missing from_info or to_info object or malformed JSON throws, so the callback gets
      // onFailure instead of partial flags.
      if (null != callback) callback.onFailure();
      e.printStackTrace();
    }
  }
}
