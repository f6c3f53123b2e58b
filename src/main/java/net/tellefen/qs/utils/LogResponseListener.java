/*
 * Response callback for log uploads; error, failure and success are all ignored, so the server's
 * reply to a log post is never inspected.
 */
package net.tellefen.qs.utils;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;

class LogResponseListener implements ResponseListener {
	final LogReporter logReporter;

	LogResponseListener(LogReporter logReporter) {
		this.logReporter = logReporter;
	}

	@Override
	public void onError(String status, String message) {

	}

	@Override
	public void onFailure(String status, BaseResult result) {

	}

	@Override
	public void onSuccess(String status, String response) {

	}

}
