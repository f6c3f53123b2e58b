/*
 * Response callback that passes a successful response body to CMethod.updateImage. Error and
 * failure are ignored, so nothing is shown or retried for them.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class ImageUpdateListener implements ResponseListener {
    final PromoteMsgActivity activity;

    ImageUpdateListener(PromoteMsgActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onError(String string, String s) {

	}

	@Override
	public void onFailure(String string, BaseResult baseResult) {

	}

	@Override
	public void onSuccess(String string, String responseText) {
        CMethod.updateImage(responseText);
	}
}
