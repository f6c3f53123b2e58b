/*
 * Background thread that refreshes the chat activity's relation from the latest message with the
 * partner and saves it.
 */
package net.tellefen.qs.activity;

import java.util.List;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;

class UpdateRelationThread extends Thread {

	final ChatActivity activity;
	final int index;
	UpdateRelationThread(ChatActivity activity,int index){
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void run() {
		super.run();
			Logger2.debugLog("update Relation byMsg index is:"+this.index);
			List<Message> temp = MessageUtils
					.getLatestMessageWithUser(activity.relation.getUser_name());
			if (temp == null)
				return;
			Message m = temp.get(0);// 得到最新信息
			// A missing or zero count starts at 1; otherwise the stored count goes up by one, so
			// "4" becomes 5.
			int countMsg = 1;
			if (!CMethod.isEmptyOrZero(activity.relation.getCount_msg())) {
				countMsg = Integer
						.parseInt(activity.relation.getCount_msg()) +1;// 对话总数递增
			}
			activity.relation.setCount_msg(countMsg + "");// 对话总数
			activity.relation.setCount_unread("0");// 未读总数置0
			activity.relation.setLast_msg_type(m.getMessage_type() + "");// 最新信息类型
			activity.relation.setUpdate_time(m.create_time + "");// 更新时间
			// Any index other than 1 sets chat status "2"; index 1 sets "1" unless the status is
			// already "2", so "2" is never lowered here.
			if (this.index != 1) {
				activity.relation.setStatus_chat("2");
			} else {
				if (!activity.relation.getStatus_chat().equals("2"))
					activity.relation.setStatus_chat("1");
			}
			RelationRepository.updateRelation(activity.relation);
	}

}
