/*
 * Request callback with three outcomes, each given the url; onError and onFailure may throw
 * JSONException.
 */
package net.tellefen.qs.listener;

import net.tellefen.qs.entityno.BaseResult;

import org.json.JSONException;

public interface ResponseListener {
    void onSuccess(String url, String result);

    void onError(String url, String message) throws JSONException;

    void onFailure(String url, BaseResult result) throws JSONException;
}
