/*
 * Completes a voice message upload for the chat screen. On success it moves the recorded file from
 * its cache key to the voice cache path built from the media URL plus the returned file name, then
 * sends the message with that name. On failure it marks the message status "1", reloads the
 * partner's message list and updates the relation with code 4.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.adapter.MessageAdapter;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.ConfigPreferences;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.FileUtils;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;

class ChatFileCallback implements FileUploader.UploadCallback {

	final String cacheKey;
	final ChatActivity activity;
	final Message message;
	ChatFileCallback(ChatActivity activity,String cacheKey,Message msg){
		this.activity = activity;
		this.cacheKey = cacheKey;
		this.message = msg;
	}
	@Override
	public void onSuccess(String fileName) {
		Logger2.errorLog("ChatActivity", fileName);
		String name = new ConfigPreferences(activity).getCowMediaUrl()+"/"+fileName;
		String path = activity.voiceCache.getCachePath(name);
		FileUtils.moveFile(cacheKey,path);
		activity.sendVoiceMessage(message,fileName);
	}

	@Override
	public void onFailure(String error) {
		MessageUtils.updateMessageStatus(message.msg_id, "1",null);
		((MessageAdapter)activity.messageListView.getAdapter()).refreshMessages(activity.relation.getUser_name());
		activity.updateRelationByMsg(4);
	}

}
