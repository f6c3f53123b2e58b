/*
 * Payment bridge for WebView script that passes pay requests to a PayManager or an OrderPayer and
 * reports progress through the caller's Handler. The same Activity and Handler given to the
 * constructor are handed to the PayManager, so both report to one handler. closeToItem ends the
 * hosting activity with a result that names a zero-based item.
 */
package net.tellefen.qs.factory.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import net.tellefen.qs.factory.abs.AbsPayFactory;
import net.tellefen.qs.pay.OrderPayer;
import net.tellefen.qs.pay.PayManager;
import net.tellefen.qs.utils.CMethod;

public class ZfbFactory extends AbsPayFactory {

    private final PayManager zfbLogic;
    private Activity mActivity;
    Handler mHandler;
    public ZfbFactory(Activity activity, Handler mHandler) {
        this.mActivity = activity;
        this.mHandler = mHandler;
        zfbLogic = new PayManager(activity, mHandler);
    }

    @Override
    @JavascriptInterface
    public void closeToItem(int item){
        Intent intent = new Intent();
        // Script sends a one-based item and it is stored zero-based before the activity closes
        // with this result; for example, 3 becomes 2.
        intent.putExtra("to_home_and_switch_item", item - 1);

        mActivity.setResult(1002, intent);
        mActivity.finish();
    }

    @Override
    @JavascriptInterface
    public void onUMengEvent(String eventId, String value){
        HashMap<String, String> map = new HashMap<>();
        map.put("value",value);
        MobclickAgent.onEvent(mActivity, eventId, map);
    }

    @Override
    @JavascriptInterface
    public void pay(final String payInfo) {
        // This first message is sent even when payInfo is empty; payment work starts only for
        // non-empty input.
        mHandler.sendEmptyMessage(10101);

        if (!CMethod.isEmpty(payInfo)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The 10102 message carrying payInfo is queued before startPay runs, and both
                    // happen on the new thread, not on the caller's.
                    Message message = new Message();
                    message.obj = payInfo;
                    message.what = 10102;
                    mHandler.sendMessage(message);
                    zfbLogic.startPay(payInfo);
                }
            }).start();
        }
    }

    @JavascriptInterface
    public void payKuaiFu(String orderBody) {
        // A new OrderPayer is built for every order.
        OrderPayer orderPayer = new OrderPayer(mActivity);
        orderPayer.submitOrder(orderBody);
    }


}
