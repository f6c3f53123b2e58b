/*
 * Result of the auto-login started after a -110 failure. Confirming reloads the recommended users
 * through loadFateUsers; cancelling only shows an error toast.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.callback.ConfirmListener;
import net.tellefen.qs.utils.ToastUtil;

class RecommendLoadRetryCallback implements ConfirmListener {

    final RecommendLoadListener loader;

    RecommendLoadRetryCallback(RecommendLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onConfirm() {
        loader.fragment.loadFateUsers();
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("加载失败，请重启应用");
    }
}
