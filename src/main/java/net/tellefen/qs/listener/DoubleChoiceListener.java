/*
 * Callback with one no-argument method for each of two choices, left and right.
 */
package net.tellefen.qs.listener;

public interface DoubleChoiceListener {
    void OnLeftChoice();

    void OnRightChoice();
}
