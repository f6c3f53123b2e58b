/*
 * Callback with one no-argument method, choiced, called once a choice is made.
 */
package net.tellefen.qs.listener;

public interface SingleChoiceListener {
    void choiced();
}
