/*
 * ResponseListener bound to a LetterOpenServiceThread whose success, failure and error callbacks
 * all do nothing, so any request answered through it has its outcome dropped.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;

class FragmentResponseListener implements ResponseListener {
	final LetterOpenServiceThread owner;

	FragmentResponseListener(LetterOpenServiceThread owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String url, String result) {
	}

	@Override
	public void onFailure(String url, BaseResult result) {
	}

	@Override
	public void onError(String url, String errorMessage) {
	}

}
