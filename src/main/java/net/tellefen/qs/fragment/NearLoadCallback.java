package net.tellefen.qs.fragment;

import net.tellefen.qs.callback.ConfirmListener;
import net.tellefen.qs.utils.ToastUtil;

/**
 * Resumes the nearby list after the automatic re-login that follows a -110 failure. Confirm
 * reloads the users. Cancel shows a toast asking the user to restart the app. Both paths end the
 * pull refresh and the load state.
 */
class NearLoadCallback implements ConfirmListener {
    final NearLoadResponseListener owner;

    NearLoadCallback(NearLoadResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        this.owner.fragment.loadNearUsers();
        this.owner.fragment.pullRefreshLayout.refreshComplete();
        this.owner.fragment.onLoadFinished();
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("加载失败，请重启应用");
        this.owner.fragment.pullRefreshLayout.refreshComplete();
        this.owner.fragment.onLoadFinished();
    }
}
