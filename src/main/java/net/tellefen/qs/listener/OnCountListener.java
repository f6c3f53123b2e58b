/*
 * Callback given two counts together, unread first and expiring second.
 */
package net.tellefen.qs.listener;

public interface OnCountListener {
    void count(int unread, int expiring);
}
