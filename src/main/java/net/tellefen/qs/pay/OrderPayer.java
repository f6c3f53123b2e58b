/*
 * Places a payment order for one goods item. submitOrder posts the goods id, platform, and the
 * current user's registration time and sex as JSON through the app's request queue while a loading
 * dialog shows. PayResultListener and PayErrorListener each get this payer and the same dialog.
 * Failures come back through showPayFailure, and a success hands the order to the payment plugin
 * using this payer's activity.
 */
package net.tellefen.qs.pay;

import android.app.Activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayer {
    Activity activity;

    public OrderPayer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the dialog and shows the retry toast only while the dialog is still visible, so a
     * later failure callback for the same dialog shows no second toast.
     */
    void showPayFailure(LoadingDialog loadingDialog){
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            ToastUtil.showToast("下单失败，请重试！");
        }
    }
    public void submitOrder(String goodsId) {
        try {
            // An empty or zero id shows a not-found toast and sends nothing.
            if (CMethod.isEmptyOrZero(goodsId)) {
                ToastUtil.showToast("该商品不存在");
            } else {
                final LoadingDialog loadingDialog = new LoadingDialog(activity);
                JSONObject jsonArray = new JSONObject();
                jsonArray.put("goods_id", goodsId);
                jsonArray.put("os", "android");
                // getCurrentUser() is dereferenced here, so a current user must exist before an
                // order is submitted.
                jsonArray.put("regist_time", DateApplication.getCurrentUser().getCreate_time());
                jsonArray.put("sex", DateApplication.getCurrentUser().getSex());
                loadingDialog.showMessage("请稍等...");
                ApiRequest apiRequest = new ApiRequest(activity, "https://api.example/pay/yifast_pay",
                        jsonArray, new PayResultListener(this, loadingDialog),
                        new PayErrorListener(this, loadingDialog));
                RequestManager.getInstance()
                        .addRequest(apiRequest, new Object());
            }
        } catch (JSONException e) {
            ToastUtil.showToast("下单失败，请重试！");
            e.printStackTrace();
        }
    }

}
