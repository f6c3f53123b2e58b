/*
 * Result of the auto-login started by SearchResultListener. Confirming reloads the search results
 * and cancelling shows an error toast; both end the pull-to-refresh animation.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.callback.ConfirmListener;
import net.tellefen.qs.utils.ToastUtil;

class SearchRetryCallback implements ConfirmListener {

    final SearchResultListener loader;

    SearchRetryCallback(SearchResultListener loader) {
        this.loader = loader;
    }

    @Override
    public void onConfirm() {
        loader.fragment.loadSearchResults();
        loader.fragment.refreshLayout.refreshComplete();
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("加载失败，请重启应用");
        loader.fragment.refreshLayout.refreshComplete();
    }
}
