package net.tellefen.qs.utils;

import org.json.JSONObject;

class JsonKeyResultListener implements com.e.a.c.l {
	final FileUploader owner;
	final FileUploader.UploadCallback callback;

	JsonKeyResultListener(FileUploader paramFileUploader, FileUploader.UploadCallback paramUploadCallback) {
		this.owner = paramFileUploader;
		this.callback = paramUploadCallback;
	}

	/**
	 * On success the response's "key" string goes to onSuccess. Any exception, such as a missing
	 * "key" or a null JSON object, is logged and reported through onFailure with its message.
	 */
	@Override
	public void a(String paramString, com.e.a.b.m paramResult, JSONObject paramJSONObject) {
		try {
			if (paramResult.b()) {
				String str = paramJSONObject.getString("key");
				this.callback.onSuccess(str);
			} else {
				this.callback.onFailure(paramResult.e);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			this.callback.onFailure(localException.getMessage());
		}
	}
}
