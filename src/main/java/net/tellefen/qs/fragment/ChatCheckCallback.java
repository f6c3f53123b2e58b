package net.tellefen.qs.fragment;

import android.content.Intent;

import java.util.List;

import net.tellefen.qs.activity.ChatActivity;
import net.tellefen.qs.config.UserFlags;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.helper.CheckSendHelper;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class ChatCheckCallback implements CheckSendHelper.CheckSendCallback {
    final PrivateLetterItemClickListener parent;
    final Relation relation;
    final List history;


    ChatCheckCallback(PrivateLetterItemClickListener parent, Relation relation, List history) {
        this.parent = parent;
        this.relation = relation;
        this.history = history;
    }


    @Override
    public void onFailure() {
        ToastUtil.showToast("读信失败");
        parent.fragment.dismissLoadingDialog();
    }


    @Override
    public void onSuccess(UserFlags chatInfo) {
        boolean canChat = true;
        Intent intent = new Intent();
        if (chatInfo.isPhone() || chatInfo.isIdCard()) {
            intent.setClass(parent.fragment.getActivity(), ChatActivity.class);
            intent.putExtra("level_tag", 1);
        } else {
            int bill_auth = Integer.parseInt(chatInfo.getRealname());
            if (bill_auth >= 20) {
                parent.fragment.markRelationRead(relation);
                intent.setClass(parent.fragment.getActivity(), ChatActivity.class);
                intent.putExtra("level_tag", 1);
            } else {
                canChat = false;
            }
        }
        // 没有本地消息时先拉取历史消息
        if (history == null || history.size() == 0) {
            CMethod.getMessageHistory(parent.fragment.getActivity(), relation.getUser_name(),
                    new ChatHistoryFetchCallback(this, intent, chatInfo, canChat));
        }

        else {
            try {
                parent.fragment.routeConversation(intent, relation, chatInfo, canChat);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                parent.fragment.dismissLoadingDialog();
            }
        }

    }
}
