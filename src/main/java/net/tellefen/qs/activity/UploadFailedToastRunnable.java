/*
 * Shows an upload-failed, try-again-later toast; ImageUploadCallback posts it to the UI thread.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ToastUtil;

class UploadFailedToastRunnable implements Runnable {

	final ImageUploadCallback parent;

	UploadFailedToastRunnable(ImageUploadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ToastUtil.showToast("上传失败，请稍后重试！");
	}

}
