/*
 * Callback given a chosen text with its index, or a checked link.
 */
package net.tellefen.qs.listener;

public interface PromoteChoiceListener {
    void choiced(String text, int index);

    void onCheckedLink(String link);
}
