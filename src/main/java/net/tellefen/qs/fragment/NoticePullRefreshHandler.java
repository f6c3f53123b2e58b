/*
 * Drives pull-to-refresh on the notice fragment: a pull starts a new thread running
 * NoticeRefreshStarter, which schedules NoticeRefreshFinisher two seconds later to close the
 * refresh header and redraw the notices.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class NoticePullRefreshHandler implements PtrHandler {
	final Letter_Notice_Fragment fragment;

	NoticePullRefreshHandler(Letter_Notice_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		new Thread(new NoticeRefreshStarter(this)).start();

	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

}
