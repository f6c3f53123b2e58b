/*
 * Logs upload progress as a percentage by scaling the fraction by 100, so 0.25 is logged as 25.0%.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

class ImageUploadProgressListener implements FileUploader.ProgressListener {

	final ImageUploadRunnable parent;

	ImageUploadProgressListener(ImageUploadRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onProgress(double progress) {
		Logger2.errorLog("上传图片进度 ： " + progress * 100 + "%");
	}

}
