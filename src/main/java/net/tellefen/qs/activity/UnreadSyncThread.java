/*
 * On a background thread, updates the open chat's relation from the latest message with that user
 * and saves it. The message count goes up by one, the unread count becomes zero, and the last
 * message type and update time come from that message. Nothing changes when no message is found.
 */
package net.tellefen.qs.activity;

import java.util.List;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;

class UnreadSyncThread extends Thread {
    final PromoteMsgActivity activity;

    UnreadSyncThread(PromoteMsgActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		super.run();
		List<Message> list = MessageUtils.getLatestMessageWithUser(activity.relation.getUser_name());
		if (list != null &&
				list.size() > 0) {
			Message message = list.get(0);
			// A count that is empty or zero is left as it is rather than incremented; for example
			// "4" becomes "5".
			if (!CMethod.isEmptyOrZero(activity.relation.getCount_msg())) {
				int countTalk = Integer.parseInt(activity.relation.getCount_msg());
				countTalk += 1;
                activity.relation.setCount_msg(countTalk + "");
			}
            activity.relation.setCount_unread("0");
            activity.relation.setLast_msg_type("" + message.getMessage_type());
            activity.relation.setUpdate_time(message.create_time + "");
			RelationRepository.updateRelation(activity.relation);
		}
	}
}
