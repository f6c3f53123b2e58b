/*
 * Upload progress listener for FreeRedImageUploadTask that only logs the progress as a percentage,
 * so a progress of 0.5 is logged as 50.0%.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

class FreeRedUploadProgressCallback implements
		FileUploader.ProgressListener {


	final FreeRedImageUploadTask uploadTask;

	FreeRedUploadProgressCallback(FreeRedImageUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}


	@Override
	public void onProgress(double progress) {
		Logger2.errorLog("上传图片进度 ： " + 100 * progress + "%");
	}
}
