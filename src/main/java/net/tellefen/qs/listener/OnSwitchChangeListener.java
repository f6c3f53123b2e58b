/*
 * Callback given a single int status through its one method onChanged.
 */
package net.tellefen.qs.listener;

public interface OnSwitchChangeListener {
    void onChanged(int status);
}
