/*
 * Receives the version-check response for SettingActivity. Every outcome dismisses the loading
 * helper, and on success the response is parsed with Gson into a Version and compared against the
 * installed version code.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Version;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.qs.config.AppInfo;

class VersionCheckListener2 implements ResponseListener {
    final SettingActivity activity;

    VersionCheckListener2(final SettingActivity loadSubscribingData) {
        this.activity = loadSubscribingData;
    }

    @Override
    public void onError(String tag, String error) {
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        // A failure also toasts the server's message taken from the result.
        ToastUtil.showToast(result.getMessage());
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onSuccess(String tag, String response) {
        activity.loadingHelper.dismiss();
        // An empty response ends here with no toast at all.
        if (!CMethod.isEmpty(response)) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Version result = gson.fromJson(response, Version.class);
            // Only a strictly greater code prompts an update: server 12 against installed 11 shows
            // the dialog, while 11 against 11 toasts that the app is current.
            if (result.latest_versioncode > AppInfo.getInstance()
                    .getVersionCode()) {
                DialogUtils.showConfirmDialog(activity, "发现新版本",
                        result.message, null, "忍了吧", "去看看",
                        new UpdateDialogClickListener(this, result));
            } else {
                ToastUtil.showToast("已是最新版本");
            }
        }
    }
}
