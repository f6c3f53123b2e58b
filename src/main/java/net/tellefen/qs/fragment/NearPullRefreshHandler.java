package net.tellefen.qs.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

/**
 * Connects the pull-to-refresh frame to the nearby list. A pull may start only when the content
 * can be pulled down, and starting a refresh reloads from page 1 if the network is available.
 */
class NearPullRefreshHandler implements PtrHandler {
    final NearFragment fragment;

    NearPullRefreshHandler(NearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // Delegates to the library's default check, which allows the pull only when the content
        // view is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // pageIndex is reset before the network check, so even after an offline attempt the next
        // load starts from page 1.
        this.fragment.pageIndex = 1;
        if (CMethod.isNet(this.fragment.getContext())) {
            this.fragment.loadNearUsers();
        } else {
            ToastUtil.showToast("请检查您的网络连接!");
            // Offline, the frame is completed here because loadNearUsers never runs to complete
            // it.
            frame.refreshComplete();
        }
    }
}
