/*
 * Callback given the User that was clicked, through its one method onClick.
 */
package net.tellefen.qs.listener;

import net.tellefen.qs.entityno.User;

public interface OnUserClickListener {
    void onClick(User user);
}
