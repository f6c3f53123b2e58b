/*
 * When unread counts change while the chat is open, marks the relation and the messages with the
 * chat partner as read, refreshes the message list and title, and asks the home activity to
 * refresh its unread state with the value 2.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;

class PromoteMsgUnreadListener implements HomeActivity.UnreadChangedListener {
    final PromoteMsgActivity activity;

    PromoteMsgUnreadListener(PromoteMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnreadChanged() {
        Logger2.debugLog("PromoteMsgActivity", "onreceive___callback");
        // Messages are marked read before the refresh so the redrawn list and title no longer
        // count them as unread.
        RelationRepository.markRelationRead(activity.relation.getUser_name());
        MessageUtils.markMessagesAsRead(activity.relation.getUser_name());
        activity.refreshMessages();
        activity.initTitleViews();
        DateApplication.getHomeActivity().refreshUnreadState(2);
    }
}
