package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.helper.CheckSendHelper;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.MessageUtils;

class PrivateLetterItemClickListener implements AdapterView.OnItemClickListener {
    final Letter_Private_Fragment fragment;


    PrivateLetterItemClickListener(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > fragment.adapter.getCount() - fragment.listView.getFooterViewsCount()) {// 除去兴趣用户列表后的位置
            return;
        }
        Relation relation = (Relation) fragment.adapter.getItem(position);
        final List<Message> messages = MessageUtils.getLatestMessageWithUser(relation
                .getUser_name());
        if (relation.getUser_name().equals(
                "1")) {// 用户名为1时，有保存的消息则直接打开
            if (messages == null || messages.size() <= 0) {
                fragment.loadingDialog.show();
                CMethod.getMessageHistory(fragment.getActivity(), relation.getUser_name(),
                        new ChatHistoryCallback(this, relation));
            }
            else {
                fragment.openPromotion(relation);
            }
            return;
        } else {
            fragment.loadingDialog.show();
            CheckSendHelper.sendCheckRequest(fragment.getActivity()
                    .getApplicationContext(), relation.getUser_name(), new ChatCheckCallback(
                    this, relation, messages));
            return;
        }
    }
}
