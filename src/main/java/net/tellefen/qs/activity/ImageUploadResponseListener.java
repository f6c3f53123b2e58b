/*
 * Handles the reply to the avatar profile update: success shows a toast, starts the image list
 * request against the first host, stores the returned user and sends a notice; error and failure
 * only show a toast.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class ImageUploadResponseListener implements ResponseListener {

	final IntegrityAuthActivity activity;

	ImageUploadResponseListener(IntegrityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String target) {
		ToastUtil.showToast("上传成功");
		activity.startUpload("http://api.host-one.example/user/images");
		CMethod.updateUser(target);
		CMethod.sendNotice(activity);
	}

	@Override
	public void onError(String url, String target) {
		ToastUtil.showToast("上传失败");
	}

	@Override
	public void onFailure(String url, BaseResult result) {
		ToastUtil.showToast("上传失败");
	}

}
