/*
 * Handles the cause link on a rejected notification: it opens PhotoCheckFailureActivity from the
 * adapter's activity, sets the message's status to "4" with no content, and refreshes the home
 * screen's unread count.
 */
package net.tellefen.qs.adapter;

import android.content.Intent;
import android.view.View;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.activity.PhotoCheckFailureActivity;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.MessageUtils;

class OpenPhotoCheckClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final Message message;

    OpenPhotoCheckClickListener(NotificationAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,PhotoCheckFailureActivity.class);
        adapter.activity.startActivity(intent);

        // startActivity only queues the launch, so this status update and the refresh run before
        // the new screen appears.
        MessageUtils.updateMessageStatus(message.msg_id, "4", null);

        DateApplication.getHomeActivity().refreshUnreadCount();
    }
}
