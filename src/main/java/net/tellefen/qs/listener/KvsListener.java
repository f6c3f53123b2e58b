/*
 * Callback given one chosen entry as an id and a name.
 */
package net.tellefen.qs.listener;

public interface KvsListener {
    void choiced(String id, String name);
}
