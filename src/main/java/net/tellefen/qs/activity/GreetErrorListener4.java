/*
 * Network-level error callback for a greet request. It records the failure under code 9 with the
 * error message, closes the loading dialog and shows the greet-failure toast.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class GreetErrorListener4 implements Response.ErrorListener {
    final GreetClickListener click;

    GreetErrorListener4(GreetClickListener click) {
        this.click = click;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // volleyError may be null, in which case null is recorded as the message.
        CMethod.recordSendGreetError(click.adapter.activity, 9, volleyError != null ? volleyError
                .getMessage() : null);

        click.adapter.activity.loadingDialog.dismiss();
        ToastUtil.showResToast(R.string.greet_failure);
    }
}
