/*
 * Volley error listener for the character greeting; it records a send error with code 10 and the
 * error message, or null when no error object is passed.
 */
package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;

class RMCharacterGreetErrorListener implements Response.ErrorListener {
	final RMCharacterGreetThread parent;
	RMCharacterGreetErrorListener(RMCharacterGreetThread parent){
		this.parent = parent;
	}

	public void onErrorResponse(VolleyError error) {
		CMethod.recordSendGreetError(parent.fragment.getActivity(),10, error != null ? error.getMessage() : null);
	}

}
