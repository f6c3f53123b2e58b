/*
 * Handles the server reply to the relation lookup started by
 * RelationFactory.fetchRelationByMessage. Errors and failures are logged and reported as
 * getRelationCallBack.onFailure. A non-empty success body is parsed into a Relation by
 * factory.buildRelation, using the message's create_time as its time. The result is then adjusted
 * from the triggering message before being passed to onSuccess.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.listener.getRelationCallBack;

class MessageRelationListener implements ResponseListener {
	final RelationFactory factory;
	final String otherUserName;
	final Message message;
	final Context context;
	final getRelationCallBack callback;

	MessageRelationListener(RelationFactory relationFactory, String userName, Message msg, Context ctx, getRelationCallBack relationCallback) {
		this.factory = relationFactory;
		this.otherUserName = userName;
		this.message = msg;
		this.context = ctx;
		this.callback = relationCallback;
	}

	@Override
	public void onError(String url, String errorMessage) {
		Logger2.debugLog("getRelation onError--->" + errorMessage);
		this.callback.onFailure();
	}

	@Override
	public void onFailure(String url, BaseResult result) {
		Logger2.debugLog("getRelation onFailure--->" + result.getMessage());
		this.callback.onFailure();
	}

	@Override
	public void onSuccess(String url, String response) {
		Logger2.debugLog("getRelation onSuccess--->" + response);
		Relation relation = null;
		// Empty or zero responses, and bodies that buildRelation rejects as bad JSON, leave
		// relation null and end in onFailure.
		if (!CMethod.isEmptyOrZero(response)) {
			relation = this.factory.buildRelation(response, this.otherUserName, this.message.create_time + "", this.context);
			if (relation != null) {
				// A message of type 2 leaves the relation with no unread messages, and any other
				// type counts as one unread message.
				if (this.message.getMessage_type() == 2) {
					relation.setCount_unread("0");
				} else {
					relation.setCount_unread("1");
				}
				relation.setCount_msg("1");
				if (relation.getAvatar() != null) {
					relation.setAvatar_auth_status(relation.getAvatar().getAuth_status());
				} else {
					relation.setAvatar_auth_status("2");
				}
				relation.setLast_msg_type(this.message.message_type);
				relation.setIs_auth("0");
			}
		}
		if (relation != null) {
			this.callback.onSuccess(relation);
		} else {
			this.callback.onFailure();
		}
	}
}
