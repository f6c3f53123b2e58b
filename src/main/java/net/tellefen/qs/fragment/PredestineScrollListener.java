/*
 * Scroll listener that drives paging: onScroll marks whether the list is near its end, and when
 * scrolling stops it may start a load-more and then tells ScrollStateHandler whether the list is
 * at the top.
 */
package net.tellefen.qs.fragment;

import android.os.Message;
import android.widget.AbsListView;

class PredestineScrollListener implements AbsListView.OnScrollListener {
	final PredestineFragment fragment;
	PredestineScrollListener(PredestineFragment fragment){
		this.fragment = fragment;
	}

	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleCount, int totalCount) {
		
        // Near the end means within six rows: first 10 plus 5 visible gives 15, which meets 20 - 6
        // = 14.
        if(firstVisibleItem + visibleCount >= totalCount - 6){
            fragment.loading = true;
        }else{
            fragment.loading = false;
        }
		
	}

	public void onScrollStateChanged(AbsListView listView, int state) {
        // The isLoadingMore check keeps a second idle event from starting another load while one
        // is running.
        if(state == SCROLL_STATE_IDLE && fragment.loading && !fragment.refreshHelper.isLoadingMore()){
            fragment.refreshHelper.startLoadingMore();
            fragment.loadMemoryData(false);
        }
        
        if(state == SCROLL_STATE_IDLE) {
        	int index = listView.getFirstVisiblePosition();
        	if(index == 0){
        		Message message = new Message();
        		// A new handler is made for each message; 101 is sent at position 0 and 102
        		// otherwise.
        		message.what = 101;
        		fragment.new ScrollStateHandler().sendMessage(message);
        	}else {
        		Message message = new Message();
        		message.what = 102;
        		fragment.new ScrollStateHandler().sendMessage(message);
        	}
        }		
	}

}
