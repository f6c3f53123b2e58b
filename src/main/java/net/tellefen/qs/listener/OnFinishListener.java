/*
 * Callback with a single no-argument method, onFinish, that returns nothing.
 */
package net.tellefen.qs.listener;

public interface OnFinishListener {
    void onFinish();
}
