package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.listener.getRelationCallBack;

/**
 * Turns a get_relation response into a Relation for otherUserName. Every path ends in exactly one
 * call to onSuccess or onFailure.
 */
class MessageRelationListener implements ResponseListener {
	final RelationFactory factory;
	final String otherUserName;
	final Message message;
	final Context context;
	final getRelationCallBack callback;

	MessageRelationListener(RelationFactory paramRelationFactory, String paramString, Message paramMessage, Context paramContext, getRelationCallBack paramgetRelationCallBack) {
		this.factory = paramRelationFactory;
		this.otherUserName = paramString;
		this.message = paramMessage;
		this.context = paramContext;
		this.callback = paramgetRelationCallBack;
	}

	@Override
	public void onError(String paramString1, String paramString2) {
		Logger2.debugLog("getRelation onError--->" + paramString2);
		this.callback.onFailure();
	}

	@Override
	public void onFailure(String paramString, BaseResult paramBaseResult) {
		Logger2.debugLog("getRelation onFailure--->" + paramBaseResult.getMessage());
		this.callback.onFailure();
	}

	@Override
	public void onSuccess(String paramString1, String paramString2) {
		Logger2.debugLog("getRelation onSuccess--->" + paramString2);
		Relation localRelation = null;
		if (!CMethod.isEmptyOrZero(paramString2)) {
			// The message's create_time is used as both the update time and the create time.
			localRelation = this.factory.buildRelation(paramString2, this.otherUserName, this.message.create_time + "", this.context);
			if (localRelation != null) {
				// A message of type 2 is counted as having no unread. Any other type counts as one
				// unread.
				if (this.message.getMessage_type() == 2) {
					localRelation.setCount_unread("0");
				} else {
					localRelation.setCount_unread("1");
				}
				localRelation.setCount_msg("1");
				if (localRelation.getAvatar() != null) {
					localRelation.setAvatar_auth_status(localRelation.getAvatar().getAuth_status());
				} else {
					// Without an avatar, the avatar auth status falls back to "2".
					localRelation.setAvatar_auth_status("2");
				}
				localRelation.setLast_msg_type(this.message.message_type);
				localRelation.setIs_auth("0");
			}
		}
		if (localRelation != null) {
			this.callback.onSuccess(localRelation);
		} else {
			this.callback.onFailure();
		}
	}
}
