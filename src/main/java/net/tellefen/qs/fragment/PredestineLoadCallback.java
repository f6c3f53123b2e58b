/*
 * Callback for the auto-login started by PredestineUsersListener: confirm calls the fragment's
 * requestFate again, and cancel toasts a load failure asking for a restart.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.callback.ConfirmListener;
import net.tellefen.qs.utils.ToastUtil;

class PredestineLoadCallback implements ConfirmListener {
	final PredestineUsersListener parent;
	PredestineLoadCallback(PredestineUsersListener parent){
		this.parent = parent;
	}
	
	public void onConfirm() {
		parent.fragment.requestFate();
	}

	public void onCancel() {
		ToastUtil.showToast("加载失败，请重启应用");
	}

}
