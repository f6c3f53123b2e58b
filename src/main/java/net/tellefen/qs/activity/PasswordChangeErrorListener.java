/*
 * Volley error callback for a password change request: it hides the loading dialog, shows a
 * failure toast and may send the request again through the activity.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class PasswordChangeErrorListener implements Response.ErrorListener {
   final AccountManageActivity activity;
   final String newPassword;
   final String oldPassword;

   PasswordChangeErrorListener(AccountManageActivity activity, String newPassword, String oldPassword) {
      this.activity = activity;
      this.newPassword = newPassword;
      this.oldPassword = oldPassword;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      activity.loadingDialog.dismiss();
      ToastUtil.showToast("修改失败，请稍后重试！");
      // The counter lives on the activity and PasswordChangeListener bumps it too, so both paths
      // share one limit: a retry goes out only while the new count is at most 3, e.g. a count of 3
      // becomes 4 and nothing is resent.
      activity.unusedCounter++;
      if (activity.unusedCounter <= 3) {
         activity.changePassword(newPassword, oldPassword, "http://api.accounts.example/user/changepwd");
      }
   }
}
