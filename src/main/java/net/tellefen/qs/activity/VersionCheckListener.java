/*
 * Response callback for the settings screen's version check. Every outcome dismisses the loading
 * dialog, and a failure also shows the server message. On success the body is parsed into a
 * Version and its latest_versioncode is compared with the installed version code: a newer one
 * opens a confirm dialog, otherwise a toast says the app is current.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Version;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.qs.config.AppInfo;

class VersionCheckListener implements ResponseListener {
   final AboutMySettingActivity activity;

   VersionCheckListener(AboutMySettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(String tag, String content) {
      activity.loadingDialog.dismiss();
   }

   @Override
   public void onFailure(String tag, BaseResult baseResult) {
      ToastUtil.showToast(baseResult.getMessage());
      activity.loadingDialog.dismiss();
   }

   @Override
   public void onSuccess(String tag, String content) {
      activity.loadingDialog.dismiss();
      // An empty body shows nothing beyond hiding the dialog.
      if (!CMethod.isEmpty(content)) {
         com.google.gson.Gson gson = new com.google.gson.Gson();
         Version version = gson.fromJson(content, Version.class);
         // A strictly higher code is needed, e.g. 12 against an installed 11 opens the dialog,
         // while 11 against 11 shows the toast.
         if (version.latest_versioncode > AppInfo.getInstance().getVersionCode()) {
            // The confirm button runs VersionUpdateClickListener, which opens the version's URL.
            DialogUtils.showConfirmDialog(activity, "发现新版本", version.message, null, "忍了吧", "去看看", new VersionUpdateClickListener(this, version));
         } else {
            ToastUtil.showToast("已是最新版本");
         }
      }
   }
}
