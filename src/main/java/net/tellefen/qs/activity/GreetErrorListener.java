/*
 * On a Volley error while greeting, records a send-greet error with code 12 and the error text, or
 * null when there is no error object, dismisses progress and shows the greet failure toast.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class GreetErrorListener implements Response.ErrorListener {

	final BigPicActivity activity;
	GreetErrorListener(BigPicActivity act){
		this.activity = act;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		CMethod.recordSendGreetError(activity, 12, error!=null ? error.getMessage() : null);
		activity.progressHelper.dismiss();
		ToastUtil.showResToast(R.string.greet_failure);
		activity.progressHelper.dismiss();
	}

}
