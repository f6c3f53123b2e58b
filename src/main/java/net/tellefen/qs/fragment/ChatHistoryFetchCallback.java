package net.tellefen.qs.fragment;

import android.content.Intent;

import net.tellefen.qs.config.UserFlags;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;

import org.json.JSONException;

class ChatHistoryFetchCallback implements ResponseListener {
    final ChatCheckCallback parent;
    final Intent intent;
    final UserFlags chatInfo;
    final boolean canChat;


    ChatHistoryFetchCallback(ChatCheckCallback parent, Intent intent, UserFlags chatInfo, boolean canChat) {
        this.parent = parent;
        this.intent = intent;
        this.chatInfo = chatInfo;
        this.canChat = canChat;
    }


    @Override
    public void onError(String s, String s1) {
        parent.parent.fragment.dismissLoadingDialog();
        parent.parent.fragment.routeConversation(intent, parent.relation, chatInfo,
                canChat);
    }


    @Override
    public void onFailure(String s, BaseResult baseResult) {
        parent.parent.fragment.dismissLoadingDialog();
        parent.parent.fragment.routeConversation(intent, parent.relation, chatInfo,
                canChat);
    }


    @Override
    public void onSuccess(String s, String rstContent) {
        try {
            parent.parent.fragment.saveMessages(rstContent);
            parent.parent.fragment.routeConversation(intent, parent.relation, chatInfo, canChat);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            parent.parent.fragment.dismissLoadingDialog();
        }
    }
}
