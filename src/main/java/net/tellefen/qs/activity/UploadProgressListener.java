/*
 * Logs identity upload progress as a percentage, so a fraction of 0.5 appears as 50.0%.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

class UploadProgressListener implements FileUploader.ProgressListener {

	final IdentityUploadRunnable parent;

	UploadProgressListener(IdentityUploadRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onProgress(double progress) {
		Logger2.errorLog("上传图片进度 ： " + progress * 100 + "%");
	}

}
