/*
 * Handles the report request's reply, and each callback hides the loading dialog before toasting.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.ToastUtil;

class ReportResponseListener implements ResponseListener {
    final PersonInfoActivity activity;

    ReportResponseListener(PersonInfoActivity active) { activity = active; }

    @Override
    public void onError(String requestTag, String errorMsg) {
        activity.loadingHelper.dismiss();
        // onError shows the raw error text, while onFailure shows the fixed network-busy message
        // instead of the server's.
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onFailure(String requestTag, BaseResult baseResult) {
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("网络繁忙，请稍后重试！");
    }

    @Override
    public void onSuccess(String requestTag, String result) {
        activity.loadingHelper.dismiss();
        // Success only toasts a confirmation and changes no user state.
        ToastUtil.showToast("举报成功");
    }
}
