/*
 * Decides which screen opens when a letter contact is tapped, using the flags from the server
 * check, then marks the conversation read. It reads the newest prepared message and the current
 * account's free-letter user name. From these it picks ChatActivity with a level_tag, or
 * PromoteMsgActivity, and starts it with request code 1024. It then refreshes the contact list and
 * the home unread count. Both outcomes dismiss the contact loader that
 * LetterContactItemClickListener showed.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.activity.ChatActivity;
import net.tellefen.qs.activity.PromoteMsgActivity;
import net.tellefen.qs.config.UserFlags;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.helper.CheckSendHelper;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.qs.utils.ToastUtil;

class LetterOpenCallback implements CheckSendHelper.CheckSendCallback {

    final LetterContactItemClickListener parent;
    /**
     * Raw List of the latest messages for the relation, built by MessageUtils; element 0 is cast
     * to Message.
     */
    final List messages;
    final Relation relation;

    LetterOpenCallback(LetterContactItemClickListener parent, List messages, Relation relation) {
        this.parent = parent;
        this.messages = messages;
        this.relation = relation;
    }

    @Override
    public void onSuccess(UserFlags flag) {
        // Only this first message's sender and type drive the branches below.
        Message message = (Message) messages.get(0);
        Intent intent = new Intent();
        // If the phone or ID-card flag is set, the else branch further down always opens chat at
        // level 1.
        if (!flag.isPhone() && !flag.isIdCard()) {
            // The realname flag is parsed as an integer. A value of 20 or more runs
            // processRelation and opens chat at level 1; for example, "25" goes straight to chat.
            if (Integer.parseInt(flag.getRealname()) >= 20) {
                parent.fragment.processRelation(relation);
                intent.setClass(parent.fragment.getActivity(), ChatActivity.class);
                intent.putExtra("level_tag", 1);
            } else {
                // Any of the video, auth, qq or wechat flags opens chat at level 1 without looking
                // at the message type.
                boolean needCharge = flag.isVideo() || flag.isAuth() || flag.isQq() || flag.isWechat();

                AccountEntity account = AccountUtils.getAccountByName(DateApplication.getCurrentUser().getUser_name());
                if (needCharge) {
                    intent.setClass(parent.fragment.getActivity(), ChatActivity.class);
                    intent.putExtra("level_tag", 1);
                } else if (!needCharge && !account.getFree_letter_user_name().equals(message.from_user)
                        && message.getMessage_type() == 8) {// 未付费
                    // Reached for a type-8 message not sent by the account's free-letter user. A
                    // free-letter name of "-1" opens chat at level 0; any other name opens
                    // PromoteMsgActivity.
                    if (account.getFree_letter_user_name().equals("-1")) {
                        intent.setClass(parent.fragment.getActivity(), ChatActivity.class);
                        intent.putExtra("level_tag", 0);
                    } else {
                        intent.setClass(parent.fragment.getActivity(), PromoteMsgActivity.class);
                    }
                } else if (!needCharge && message.getMessage_type() == 98) {
                    intent.setClass(parent.fragment.getActivity(), ChatActivity.class);
                    intent.putExtra("level_tag", 2);
                } else if (!needCharge && message.getMessage_type() != 1) {
                    // Any type except 1 lands here. For example, a type-8 message from the
                    // free-letter user fails the first test and opens PromoteMsgActivity.
                    intent.setClass(parent.fragment.getActivity(), PromoteMsgActivity.class);
                } else {
                    // Only type 1 reaches this branch; it opens chat at level 1 and also shows a
                    // warning toast.
                    intent.setClass(parent.fragment.getActivity(), ChatActivity.class);
                    intent.putExtra("level_tag", 1);
                    ToastUtil.showToast("未付费判断类型出错 请注意！！！！！！！");
                }

            }

        } else {
            intent.setClass(parent.fragment.getActivity(), ChatActivity.class);
            intent.putExtra("level_tag", 1);
        }


        // Extras shared by every route: the relation, the origin tag and the flag object from the
        // check.
        intent.putExtra("relation", relation);
        intent.putExtra("from_tag", "open_letter");
        intent.putExtra("check_send_entity", flag);
        // Started from the activity, so the result with code 1024 goes to the activity's
        // onActivityResult.
        parent.fragment.getActivity().startActivityForResult(intent, 1024);

        // The relation and its messages are marked read before the contacts and the unread badge
        // reload, so both show the change.
        RelationRepository.markRelationRead(relation.getUser_name());
        // 本地置为已读

        MessageUtils.markMessagesAsRead(relation.getUser_name());
        parent.fragment.loadContacts();
        DateApplication.getHomeActivity().refreshUnreadCount();
        parent.fragment.contactsLoader.dismiss();
    }

    @Override
    public void onFailure() {
        // On a failed check nothing opens and nothing is marked read; only the toast shows and the
        // loader is dismissed.
        ToastUtil.showToast("读信失败");
        parent.fragment.contactsLoader.dismiss();
    }
}
