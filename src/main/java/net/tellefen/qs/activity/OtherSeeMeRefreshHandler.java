/*
 * Pull-to-refresh handler for the visitor list. A refresh reloads data and resets paging, and
 * pulling is allowed only when PtrDefaultHandler finds the content scrolled to its top.
 */
package net.tellefen.qs.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OtherSeeMeRefreshHandler implements PtrHandler {
	final OtherSeeMeActivity activity;

	OtherSeeMeRefreshHandler(OtherSeeMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout v) {
		activity.refreshData();
		activity.pageHelper.reset();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout v, View cv, View hv) {
		return PtrDefaultHandler.checkContentCanBePulledDown(v, cv, hv);
	}
}
