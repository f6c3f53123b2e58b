/*
 * Error callback for a greeting request from a recommendation list: it logs the failure under a
 * code chosen by the hosting activity, shows a failure toast and closes the loading dialog.
 */
package net.tellefen.qs.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.activity.DayLoveActivity;
import net.tellefen.qs.activity.FindLoverActivity;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

/**
 * 打招呼错误取回
 */
class GreetErrorListener2 implements Response.ErrorListener {
    final DayRecommendAdapter owner;
    final LoadingDialog callback;

    GreetErrorListener2(DayRecommendAdapter owner, LoadingDialog callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Activities are matched by simple class name; DayLoveActivity logs code 15,
        // FindLoverActivity logs code 8, and any other host logs nothing but still gets the toast
        // and the dismissal. A null error passes a null message.
        final String className = owner.activity.getClass().getSimpleName();
        if (className.equals(DayLoveActivity.class.getSimpleName())) {//有缘人
            CMethod.recordSendGreetError(owner.activity, 15, ((error != null )?error.getMessage():null));
        } else if (className.equals(FindLoverActivity.class.getSimpleName())) {//找恋人
            CMethod.recordSendGreetError(owner.activity, 8, ((error != null )?error.getMessage():null));
        }
        ToastUtil.showResToast(R.string.greet_failure);
        callback.dismiss();
    }
}
