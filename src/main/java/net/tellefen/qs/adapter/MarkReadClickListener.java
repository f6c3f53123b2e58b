/*
 * Marks the tapped notification's message with status "4" and no content, then refreshes the home
 * screen's unread count; the row stays in the list and the adapter is not notified.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.MessageUtils;

class MarkReadClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final Message message;


    MarkReadClickListener(NotificationAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        MessageUtils.updateMessageStatus(message.msg_id, "4", null);
        DateApplication.getHomeActivity().refreshUnreadCount();
    }
}
