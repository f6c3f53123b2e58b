/*
 * Turns a three-argument result into an UploadCallback outcome: when info.b() is true the
 * response's "key" string goes to onSuccess, otherwise info.e goes to onFailure.
 */
package net.tellefen.qs.utils;

import org.json.JSONObject;

class JsonKeyResultListener implements com.e.a.c.l {
	final FileUploader owner;
	final FileUploader.UploadCallback callback;

	JsonKeyResultListener(FileUploader uploader, FileUploader.UploadCallback callback) {
		this.owner = uploader;
		this.callback = callback;
	}

	@Override
	public void a(String key, com.e.a.b.m info, JSONObject response) {
		try {
			if (info.b()) {
				String str = response.getString("key");
				this.callback.onSuccess(str);
			} else {
				this.callback.onFailure(info.e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.callback.onFailure(e.getMessage());
		}
	}
}
