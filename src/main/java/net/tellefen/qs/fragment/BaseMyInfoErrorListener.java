/*
 * Volley error listener that dismisses the fragment's loading helper, so a failed request does not
 * leave the loading display showing.
 */
package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BaseMyInfoErrorListener implements Response.ErrorListener {
	final BaseMyInfoFragment fragment;
	
	BaseMyInfoErrorListener(BaseMyInfoFragment fragment){
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		fragment.loadingHelper.dismiss();
	}

}
