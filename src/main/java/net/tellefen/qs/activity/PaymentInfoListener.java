/*
 * Handles the payment-info request. Error and failure close the loading dialog and show the "still
 * being confirmed" toast. Success parses the response as a User, replaces the stored users with
 * it, sets it as the app's current user along with its paid flag, and lets the activity open the
 * chat if the user qualifies.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.ToastUtil;

class PaymentInfoListener implements ResponseListener {
    final PromoteMsgActivity activity;

	PaymentInfoListener(PromoteMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String string, String error) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast("付费信息确认中，请稍候");
	}

	@Override
	public void onFailure(String string, BaseResult baseResult) {
        activity.loadingDialog.dismiss();
		ToastUtil.showToast("付费信息确认中，请稍候");
	}

	@Override
	public void onSuccess(String string, String response) {
        User user = new User().parse(response);
        EntityDao<User> dao = new EntityDao<User>(
                DateApplication.getUserSession(), User.class);
        // deleteAll runs first so the insert replaces, rather than adds to, the stored users.
        dao.deleteAll();
        dao.insert(user);
        Logger2.debugLog("setUserInfo", "index_5");
        DateApplication.setCurrentUser(user);
        // The paid flag is read back from the current user just set, so it matches the parsed
        // response.
        AppPrefs.setCurrentUserIsPay(DateApplication.getCurrentUser()
                .isPay());
        activity.openChatIfVip(user);
	}
}
