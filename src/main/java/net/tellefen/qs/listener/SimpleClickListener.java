/*
 * Callback with two no-argument outcomes, ok and cancle, neither returning anything.
 */
package net.tellefen.qs.listener;

public interface SimpleClickListener {
    void ok();

    void cancle();
}
