/*
 * Implements ResponseListener with every callback doing nothing, for callers that must pass a
 * listener but ignore the result.
 */
package net.tellefen.qs.helper;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;

/**
 * 不处理结果的空回调
 */
final class EmptyResponseListener implements ResponseListener {

    @Override
    public void onError(String tag, String msg) {

    }

    @Override
    public void onFailure(String tag, BaseResult result) {

    }

    @Override
    public void onSuccess(String tag, String result) {

    }
}
