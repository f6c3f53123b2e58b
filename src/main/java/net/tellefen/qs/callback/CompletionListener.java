/*
 * Callback with a single no-argument method, called when an operation finishes.
 */
package net.tellefen.qs.callback;

public interface CompletionListener {
	void onComplete();
}
