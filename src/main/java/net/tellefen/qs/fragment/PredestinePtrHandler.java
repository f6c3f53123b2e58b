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
	public void onRefreshBegin(PtrFrameLayout arg0) {
        // With no network the pull shows a toast and loads nothing.
        if(!CMethod.isNet(fragment.getContext())){
        	ToastUtil.showToast("请检查您的网络连接！");
        	arg0.refreshComplete();
        	return;
        }
        // true marks a pull refresh; the scroll listener's load-more path passes false.
        fragment.loadMemoryData(true);		
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout arg0, View arg1, View arg2) {
		// Pulling is allowed only when the library's default check finds the content at its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(arg0, arg1, arg2);
	}

}
