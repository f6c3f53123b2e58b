/*
 * Response listener for the character greeting: success logs a hello to the question's user with
 * "10", while failure and error record a send error with code 10, taking the message from the
 * BaseResult, or null, or from errorMsg.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;

class RMCharacterGreetListener implements ResponseListener{
	final RMCharacterGreetThread parent;
	
	RMCharacterGreetListener(RMCharacterGreetThread parent){
		this.parent = parent;
	}

	public void onSuccess(String url, String result) {
		LogReporter.logHelloTo(parent.fragment.getActivity(), parent.fragment.question.getUser_name(), "10");
	}

	public void onFailure(String url, BaseResult baseResult) {
		CMethod.recordSendGreetError(parent.fragment.getActivity(),10, baseResult != null ? baseResult.getMessage() : null);
	}

	public void onError(String url, String errorMsg) {
		CMethod.recordSendGreetError(parent.fragment.getActivity(),10, errorMsg);
	}

}
