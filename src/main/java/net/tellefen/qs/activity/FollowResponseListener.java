/*
 * Handles the reply to a follow or unfollow request for PersonInfoActivity, and every callback
 * hides the loading dialog first. Only success changes state, updating currentUser's follow flag
 * to match the action sent.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.ToastUtil;

class FollowResponseListener implements ResponseListener {
    final PersonInfoActivity activity;
    final String action;

    FollowResponseListener(PersonInfoActivity active, String action) {
        activity = active;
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
        // Failure shows the same network-busy text as an error, not the server's message.
        ToastUtil.showToast("网络繁忙，请稍后重试！");
    }

    @Override
    public void onSuccess(String requestTag, String result) {
        activity.loadingHelper.dismiss();
        // Only "cancel" unfollows and stores "1"; any other action counts as a follow and stores
        // "2".
        if (action.equals("cancel")) {
            activity.currentUser.setIs_follow("1");
            ToastUtil.showToast("取消成功");
        } else {
            activity.currentUser.setIs_follow("2");
            ToastUtil.showToast("关注成功");
        }
    }
}
