/*
 * Callback given the User to remove, through its one method onRemove.
 */
package net.tellefen.qs.listener;

import net.tellefen.qs.entityno.User;

public interface OnRemoveUserListener {
    void onRemove(User user);
}
