/*
 * Response listener for the push id report whose success, failure and error callbacks are all
 * empty, so the server's answer to the report is never read.
 */
package net.tellefen.qs.http;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;

class RegIdResponseListener implements ResponseListener {
	final PushRegistrar owner;

	RegIdResponseListener(PushRegistrar owner) {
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
