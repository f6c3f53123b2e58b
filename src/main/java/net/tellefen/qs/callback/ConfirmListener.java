/*
 * Callback with two no-argument methods: one for a confirmed choice, one for a cancelled one.
 */
package net.tellefen.qs.callback;

public interface ConfirmListener {
	void onConfirm();
	void onCancel();
}
