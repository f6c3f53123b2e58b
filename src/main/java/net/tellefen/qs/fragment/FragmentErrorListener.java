/*
 * Volley error listener bound to a LetterOpenServiceThread that receives request failures and
 * discards them without touching its owner.
 */
package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FragmentErrorListener implements Response.ErrorListener {

	final LetterOpenServiceThread owner;

	FragmentErrorListener(LetterOpenServiceThread owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
