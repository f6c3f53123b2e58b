/*
 * Pull-to-refresh handler for PredestineFragment: a pull is allowed only when the content can be
 * pulled down, and a refresh reloads data through loadMemoryData(true).
 */
package net.tellefen.qs.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class PredestinePtrHandler implements PtrHandler {
	final PredestineFragment fragment;
	PredestinePtrHandler(PredestineFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
        // With no network the pull is ended at once through refreshComplete, since no load will
        // run to finish it.
        if(!CMethod.isNet(fragment.getContext())){
        	ToastUtil.showToast("请检查您的网络连接！");
        	frame.refreshComplete();
        	return;
        }
        fragment.loadMemoryData(true);		
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

}
