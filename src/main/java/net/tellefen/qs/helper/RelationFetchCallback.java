/*
 * Completes RecentMessageListener's handling of an incoming message whose relation row was
 * missing. On failure it only tells the owner this message is done and reports success with null.
 * On success it stores the fetched relation and creates the matching record through
 * RelationRepository. It then sends the message JSON with the account's day settings, as the
 * existing-relation path does.
 */
package net.tellefen.qs.helper;

import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.listener.getRelationCallBack;
import net.tellefen.qs.utils.RelationRepository;

class RelationFetchCallback implements getRelationCallBack {

    final RecentMessageListener parent;
    final int count;
    final MainDbHelper dao;
    final Message message;

    RelationFetchCallback(RecentMessageListener parent, int count, MainDbHelper dao, Message message) {
        this.parent = parent;
        this.count = count;
        this.dao = dao;
        this.message = message;
    }

    @Override
    public void onFailure() {
        parent.owner.closeAfterCount(count, dao);

        parent.owner.listener.onSuccess(null);
    }

    @Override
    public void onSuccess(Relation relation) {
        // Relies on parent.relationDao having been set in RecentMessageListener.onSuccess before
        // this callback was built.
        parent.relationDao.insert(relation);

        // Marks this message as done with the same count and helper the parent passes on every
        // other path.
        parent.owner.closeAfterCount(count, dao);

        RelationRepository.createOtherSeeMe(relation, parent.userName,
                parent.owner.context);

        String msg_empty_one_add_day = parent.account
                .getMsg_empty_one_add_day();
        String msg_empty_two_add_day = parent.account
                .getMsg_empty_two_add_day();

        parent.owner.sendMessageJson(message, relation,
                msg_empty_one_add_day, msg_empty_two_add_day);
    }
}
