/*
 * Callback given one chosen string value through its one method choiced.
 */
package net.tellefen.qs.listener;

public interface SingleStringListener {
    void choiced(String value);
}
