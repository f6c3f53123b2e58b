/*
 * Response callback for the password change request sent by AccountManageActivity. Error and
 * failure both hide the loading dialog, show a toast and may resend through the activity's shared
 * retry counter. Success writes the new password to AppPrefs, the in-memory current user and the
 * stored account, clears both input fields and removes the init_password preference.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.ToastUtil;

class PasswordChangeListener implements ResponseListener {
   final AccountManageActivity activity;
   final String newPassword;
   final String oldPassword;

   PasswordChangeListener(AccountManageActivity activity, String newPassword, String oldPassword) {
      this.activity = activity;
      this.newPassword = newPassword;
      this.oldPassword = oldPassword;
   }

   @Override
   public void onError(String tag, String content) {
      activity.loadingDialog.dismiss();
      ToastUtil.showToast("修改失败，请稍后重试！");
      // Increments the counter also used by PasswordChangeErrorListener; a resend happens only
      // while the count stays at or below 3.
      activity.unusedCounter++;
      if (activity.unusedCounter <= 3) {
         activity.changePassword(oldPassword, newPassword, "http://api.accounts.example/user/changepwd");
      }
   }

   @Override
   public void onFailure(String tag, BaseResult baseResult) {
      activity.loadingDialog.dismiss();
      // Unlike onError, a failure shows the server's own message from BaseResult.
      ToastUtil.showToast(baseResult.getMessage());
      activity.unusedCounter++;
      if (activity.unusedCounter <= 3) {
         activity.changePassword(oldPassword, newPassword, "http://api.accounts.example/user/changepwd");
      }
   }

   @Override
   public void onSuccess(String tag, String content) {
      AppPrefs.setCurrentUserPwd(newPassword);
      activity.loadingDialog.dismiss();
      activity.oldPasswordView.setText("");
      activity.newPasswordView.setText("");
      activity.prefsHelper.remove2("init_password");
      AppPrefs.setCurrentUserPwd(newPassword);
      // The shared current-user object is updated first so that updateAccount persists a record
      // that already carries the new password.
      DateApplication.getCurrentUser().setPassword(newPassword);
      AccountUtils.updateAccount(DateApplication.getCurrentUser());
      ToastUtil.showToast("修改成功，请妥善保存！");
   }
}
