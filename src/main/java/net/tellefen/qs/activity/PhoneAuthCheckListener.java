/*
 * Handles the SMS code check response. Error and failure raise the shared smsCount and retry the
 * check for the same phone while the count is at most 3. Success writes the activity's mobile to
 * the current user and to the matching stored User record, shows the number, and finishes the
 * screen with RESULT_OK.
 */
package net.tellefen.qs.activity;

import java.util.List;

import android.app.Activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.ToastUtil;

/**
 * 短信验证码检验回调
 **/
class PhoneAuthCheckListener implements ResponseListener {

    final PhoneAuthActivity activity;
    final String phone;

    PhoneAuthCheckListener(PhoneAuthActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(String requestUrl, String requestError) {
        activity.smsCount++;
        if (activity.smsCount <= 3) {
            activity.verifySmsCode(phone, "http://api.example/pay/check_sms");
        }
        ToastUtil.showToast("网络错误");
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String requestUrl, BaseResult errorResult) {
        activity.smsCount++;
        if (activity.smsCount <= 3) {
            activity.verifySmsCode(phone, "http://api.example/pay/check_sms");
        }
        // The toast text is the message carried in errorResult.
        ToastUtil.showToast(errorResult.getMessage());
        activity.loadingDialog.dismiss();

    }

    @Override
    public void onSuccess(String requestUrl, String requestResult) {
        activity.securityIdEdit.setText("");
        // The number saved is activity.mobile, not the phone value this listener was built with.
        DateApplication.getCurrentUser().setMobile(activity.mobile);
        EntityDao<User> userDao = new EntityDao<User>(DateApplication.getUserSession(), User.class);
        // The stored record is found by the current user's user_name. When none is found, only the
        // in-memory current user gets the number.
        List<User> users = userDao.queryByField("user_name",
                DateApplication.getCurrentUser().getUser_name());
        if (users != null && users.size() > 0) {
            User user = users.get(0);

            user.setMobile(activity.mobile);
            userDao.update(user);
        }
        activity.authedInfo.setText("手机号码：" + activity.mobile);
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("认证成功！");
        // RESULT_OK tells the calling screen that the phone check succeeded before this one
        // closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
