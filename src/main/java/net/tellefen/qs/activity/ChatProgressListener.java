/*
 * Upload progress callback for the chat screen; it receives the progress rate and takes no action
 * on it.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;

class ChatProgressListener implements FileUploader.ProgressListener {

	final ChatActivity activity;
	ChatProgressListener(ChatActivity activity){
		this.activity = activity;
	}
	@Override
	public void onProgress(double progressRate) {
		
	}

}
