/*
 * Callback given a result string on success, or told of a failure.
 */
package net.tellefen.qs.listener;

public interface GetMessageListener {
    void onSuccess(String result);

    void onFailure();
}
