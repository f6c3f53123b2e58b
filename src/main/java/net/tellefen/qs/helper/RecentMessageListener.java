/*
 * Processes the recent-messages reply for MessageHelper. The JSON array is walked from last to
 * first, and each parsed message is stored in the current user's database. For a newly inserted
 * incoming message, the other party's relation row is updated in place when it exists. When it is
 * absent, the relation is fetched through the owner and completed in RelationFetchCallback, which
 * shares relationDao, userName and account with this listener. Results reach owner.listener as
 * onSuccess(null) or onFailure. A JSON error stops the loop with onFailure.
 */
package net.tellefen.qs.helper;

import android.text.TextUtils;

import java.util.List;

import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.RelationRepository;

import org.json.JSONArray;
import org.json.JSONException;

class RecentMessageListener implements ResponseListener {

    final MessageHelper owner;
    final String userName;
    final AccountEntity account;
    /**
     * Package-visible and assigned in onSuccess before any RelationFetchCallback is created. That
     * callback inserts the fetched relation through it.
     */
    EntityDao<Relation> relationDao;
    private EntityDao<Message> messageDao;

    RecentMessageListener(MessageHelper owner, String userName, AccountEntity account) {
        this.owner = owner;
        this.userName = userName;
        this.account = account;
    }

    @Override
    public void onError(String tag, String msg) {
        owner.listener.onFailure();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        owner.listener.onFailure();
    }

    @Override
    public void onSuccess(String tag, String result) {
        try {
            Logger2.errorLog("GetMessageHelper", "getRecentMsgSuccess result" + result);
            // An empty body counts as success with nothing to store.
            if (!TextUtils.isEmpty(result)) {
                Logger2.errorLog("GetMessageHelper", "getRecentMsgSuccess not null");
                JSONArray jsonArray = new JSONArray(result);
                final int length = jsonArray.length();
                // One database helper serves the whole reply. This helper and the message count
                // are handed to owner.closeAfterCount on each completion path.
                final MainDbHelper dao = new MainDbHelper(
                        userName);

                messageDao = new EntityDao<Message>(dao,
                        Message.class);
                relationDao = new EntityDao<Relation>(dao,
                        Relation.class);
                // Walks from the last index down to 0, so messages are inserted in reverse array
                // order.
                for (int i = length - 1; i >= 0; i--) {
                    Message message = CMethod.parseMessage(
                            jsonArray.getJSONObject(i),
                            userName);

                    // Only a positive insert result goes on. A message whose insert returns 0 or
                    // less is skipped with no callback.
                    if (messageDao.insert(message) > 0) {
                        // 内容类型2需要下载语音文件
                        if (message.getContentType() == 2) {
                            CMethod.downloadVoiceFile(owner.context, message);
                        }

                        // The other party is the recipient if the current user sent the message,
                        // otherwise the sender. Example: userName "a", from "a", to "b" gives "b".
                        final String relationUserName = userName
                                .equals(message.from_user) ? message.to_user
                                : message.from_user;
                        // A message sent by the current user falls to the else branch below, which
                        // reports onFailure.
                        if (!message.from_user.equals(userName)) {
                            Logger2.errorLog("GetMessageHelper", "查询Reation");
                            List<Relation> relationList = relationDao.queryByField(
                                    "user_name",
                                    relationUserName);
                            Logger2.errorLog("GetMessageHelper", "查询Reation结果：" + relationList.size());
                            if (relationList == null
                                    || relationList.size() == 0) {
                                /*
                                 * relation表中没有记录
                                 */

                                if (message.getMessage_type() != 3) {
                                    // For any message type except 3, the relation is fetched
                                    // remotely and RelationFetchCallback finishes this message
                                    // asynchronously.
                                    owner.fetchRelation(message, userName,
                                            new RelationFetchCallback(this, length, dao, message));

                                } else {
                                    // A type 3 message creates no relation. The owner is told this
                                    // message is done, a broadcast is sent and success is reported
                                    // with null.
                                    owner.closeAfterCount(length, dao);

                                    CMethod.broadcast(
                                            owner.context);

                                    owner.listener.onSuccess(null);
                                    Logger2.debugLog("MessageHelper", "收到的是Notice类型 但是回调了onSuccess(null)");
                                }


                            } else {
                                // 更新对应这条Message关系
                                Relation relation = relationList.get(0);
                                // Type 2 messages leave the unread count unchanged.
                                if (message.getMessage_type() != 2) {
                                    // A null, empty or zero count becomes 1; otherwise the parsed
                                    // value plus one, so "4" becomes "5". The stored value must be
                                    // numeric text.
                                    relation.setCount_unread(""
                                            + (relation.getCount_unread() == null ? 1
                                            : (CMethod.isEmptyOrZero(relation
                                            .getCount_unread()) ? 1
                                            : (1 + Integer
                                            .parseInt(relation
                                                    .getCount_unread())))));
                                }

                                // Unlike the unread count, a null value here becomes 0, while an
                                // empty or zero value becomes 1. Any other value is incremented,
                                // so "7" becomes "8".
                                relation.setCount_msg(""
                                        + (relation.getCount_msg() == null ? 0
                                        : (CMethod.isEmptyOrZero(relation
                                        .getCount_msg()) ? 1
                                        : (1 + Integer
                                        .parseInt(relation
                                                .getCount_msg())))));
                                relation.setLast_msg_type(""
                                        + message.getMessage_type());
                                // update_time takes the message's create_time, so the relation
                                // reflects the latest message written.
                                relation.setUpdate_time(""
                                        + message.create_time);
                                relationDao.update(relation);

                                owner.closeAfterCount(length, dao);
                                // Refreshes the timing record for the relation's user after the
                                // row has been written.
                                RelationRepository.refreshOtherSeeMeTime(
                                        owner.context,
                                        relation.getUser_name());

                                String msg_empty_one_add_day = account
                                        .getMsg_empty_one_add_day();
                                String msg_empty_two_add_day = account
                                        .getMsg_empty_two_add_day();
                                String exit_count_day = account.exit_count_day;
                                // The account's two day settings are passed to the owner together
                                // with the message and its relation.
                                owner.sendMessageJson(message, relation,
                                        msg_empty_one_add_day,
                                        msg_empty_two_add_day);

                            }
                        } else {
                            owner.listener.onFailure();
                        }
                    }
                }
            } else {
                owner.listener.onSuccess(null);
                Logger2.debugLog("MessageHelper", "result is empty 但是回调了onSuccess(null)");
            }
        } catch (JSONException e) {
            // The listener is told before the trace is printed. Messages already inserted earlier
            // in the loop stay stored.
            owner.listener.onFailure();
            e.printStackTrace();
        }
    }
}
