/*
 * Upload progress callback that logs the fraction as a percentage at error level; for example 0.25
 * is logged as 25.0%.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

class UploadProgressListener2 implements FileUploader.ProgressListener {
    final ImageUploadRunnable2 outer;

    UploadProgressListener2(ImageUploadRunnable2 outer) {
        this.outer = outer;
    }

	@Override
	public void onProgress(double progress) {
		Logger2.errorLog("上传图片进度 ： " + progress * 100 + "%");
	}

}
