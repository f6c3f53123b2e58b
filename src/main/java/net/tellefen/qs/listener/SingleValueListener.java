/*
 * Generic callback given one value of type T through onResult.
 */
package net.tellefen.qs.listener;

public interface SingleValueListener<T> {
    void onResult(T value);
}
