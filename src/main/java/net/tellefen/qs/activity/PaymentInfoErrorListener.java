/*
 * On a network error while fetching payment info, closes the loading dialog and shows a toast
 * saying the payment info is still being confirmed.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class PaymentInfoErrorListener implements Response.ErrorListener {
    final PromoteMsgActivity activity;

    PaymentInfoErrorListener(PromoteMsgActivity activity) {
        this.activity = activity;
	}
	
	@Override
    public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast("付费信息确认中，请稍候");
	}
}
