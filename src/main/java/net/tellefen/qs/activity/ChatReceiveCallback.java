/*
 * When unread counts change while a chat is open, marks this partner's relation and messages read,
 * resets and reloads the message list, updates the relation with code 1 and asks the home screen
 * to refresh its unread state with code 2.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.MessageAdapter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;

class ChatReceiveCallback implements HomeActivity.UnreadChangedListener {

	final ChatActivity activity;
	ChatReceiveCallback(ChatActivity activity){
		this.activity = activity;
	}
	@Override
	public void onUnreadChanged() {
			Logger2.debugLog("ChatActivity", "onreceive___callback");
			RelationRepository.markRelationRead(activity.relation.getUser_name());
			MessageUtils.markMessagesAsRead(activity.relation.getUser_name());// 标记消息为已读
			((MessageAdapter) activity.messageListView.getAdapter()).reset();
			activity.updateRelationByMsg(1);
			((MessageAdapter) activity.messageListView.getAdapter())
					.refreshMessages(activity.relation.getUser_name());
			// 刷新未读条数
			DateApplication.getHomeActivity().refreshUnreadState(2);

	}

}
