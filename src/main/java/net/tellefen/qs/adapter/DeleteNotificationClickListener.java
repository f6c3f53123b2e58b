/*
 * Handles the delete button on a notification row, then refreshes the home screen's unread count
 * either way.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.MessageUtils;

class DeleteNotificationClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final Message message;
    final int position;

    DeleteNotificationClickListener(NotificationAdapter adapter, Message message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Content type 4 keeps its row and only gets status "4" with its current content; any
        // other type is deleted from storage and removed from the adapter's list, which
        // notifyDataSetChanged then redraws.
        if (message.getContentType() != 4) {
            MessageUtils.deleteMessage(adapter.messages.get(position).msg_id);
            adapter.messages.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            MessageUtils.updateMessageStatus(adapter.messages.get(position).msg_id,"4",adapter.messages.get(position).content);
        }
        DateApplication.getHomeActivity().refreshUnreadCount();
    }
}
