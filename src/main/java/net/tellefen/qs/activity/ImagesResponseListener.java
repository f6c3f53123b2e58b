/*
 * Handles the user image request: success stores the returned images, raises photoCount and shows
 * it in the label, and error or failure retry against the second host while pendingFlag stays at
 * three or under.
 */
package net.tellefen.qs.activity;

import android.text.Html;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

class ImagesResponseListener implements ResponseListener {

	final IntegrityAuthActivity activity;

	ImagesResponseListener(IntegrityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String target) {
		CMethod.updateImage(target);
		// 上传成功更新photoCount的值
		activity.uploadPhotoCount.setText(Html.fromHtml("目前有<font color=" + activity.getResources().getString(R.string.htm_font_color) + ">" + (++activity.photoCount) + "张</font>照片"));

		// 照片达到3张
		if (activity.photoCount == 3) {
			// The title views are rebuilt only when the count lands on exactly three, as in going
			// from 2 to 3; later successes do not rebuild them again.
			activity.initTitleViews();
		}

	}

	@Override
	public void onError(String url, String target) {
		// pendingFlag is shared with ImagesErrorListener, so all three failure paths draw on one
		// retry budget.
		++activity.pendingFlag;
		if (activity.pendingFlag <= 3) {
			activity.startUpload("http://api.host-two.example/user/images");
		}
	}

	@Override
	public void onFailure(String url, BaseResult result) {
		++activity.pendingFlag;
		if (activity.pendingFlag <= 3) {
			activity.startUpload("http://api.host-two.example/user/images");
		}
	}

}
