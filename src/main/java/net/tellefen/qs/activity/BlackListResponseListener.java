/*
 * Handles the reply to a block or unblock request for PersonInfoActivity, and each callback first
 * hides the loading dialog. On success it records the new block flag on currentUser from the
 * action it was built with, then toasts the result.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.ToastUtil;

class BlackListResponseListener implements ResponseListener {
    final String action;
    final PersonInfoActivity activity;

    BlackListResponseListener(PersonInfoActivity active, String action) {
        this.activity = active;
        this.action = action;
    }

    @Override
    public void onError(String requestTag, String errorMsg) {
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("网络繁忙，请稍后重试！");
    }

    @Override
    public void onFailure(String requestTag, BaseResult baseResult) {
        activity.loadingHelper.dismiss();
        // onFailure shows the server's message, while onError shows a fixed network-busy text.
        ToastUtil.showToast(baseResult.getMessage());
    }


    @Override
    public void onSuccess(String requestTag, String result) {
        activity.loadingHelper.dismiss();
        // Any action other than "do" takes the cancel branch and stores "1"; "do" stores "2".
        activity.currentUser.setIs_black(action.equals("do")?"2":"1");
        if (action.equals("do")){
            ToastUtil.showToast("拉黑成功");
            activity.currentUser.setIs_black("2");
        }
        else{
            ToastUtil.showToast("取消成功");
            activity.currentUser.setIs_black("1");
        }
    }
}
