/*
 * Receives the order response from the app's request layer. Error and failure results end in the
 * payer's failure toast. A success parses the JSON body, removes the RetCode and RetMsg fields,
 * and launches the payment plugin's loading activity with the rest as its request.
 */
package net.tellefen.qs.pay;

import android.content.Intent;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultListener implements ResponseListener {
    final OrderPayer payer;
    final LoadingDialog loadingDialog;

    PayResultListener(OrderPayer payer, LoadingDialog loadingDialog) {
        this.payer = payer;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onError(String url, String error) {
        payer.showPayFailure(loadingDialog);
    }

    @Override
    public void onFailure(String url, BaseResult failureResult) {
        payer.showPayFailure(loadingDialog);
    }

    /**
     * The dialog is dismissed first, so if JSON parsing fails, showPayFailure finds it hidden and
     * shows no toast. An empty or zero body likewise ends without any message.
     */
    @Override
    public void onSuccess(String url, String content) {
        loadingDialog.dismiss();
        if (!CMethod.isEmptyOrZero(content)) {
            try {
                JSONObject orderObj = new JSONObject(content);
                // Removing the server's status fields leaves every other field of the order
                // unchanged in the upPay.Req extra.
                orderObj.remove("RetCode");
                orderObj.remove("RetMsg");
                String upPayReq = orderObj.toString();
                Logger2.infoLog("test", "请求易联支付插件，参数：" + upPayReq);
                Intent intent = new Intent(payer.activity, PayecoPluginLoadingActivity.class);
                intent.putExtra("upPay.Req", upPayReq);
                intent.putExtra("Broadcast", "com.merchant.demo.broadcast");
                intent.putExtra("Environment", "01");
                payer.activity.startActivity(intent);
            } catch (JSONException e) {
                payer.showPayFailure(loadingDialog);
                e.printStackTrace();
            }
        }

    }
}
