/*
 * One footer TextView, wrapped in a LinearLayout and added to the list, shows one state at a time;
 * show sets its text, hides it when the text is null and keeps the retry listener for that state.
 * loadingMore and noMoreData are flags the caller reads to decide whether to request another page.
 */
package net.tellefen.qs.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表底部的分页状态栏：加载中、没有更多、加载失败（点击重试）、无网络、无数据
 */
public class ListPageHelper<T> implements View.OnClickListener {
    private TextView footer;
    private boolean loadingMore;
    private boolean noMoreData;
    private ClickListener retryListener;

    public ListPageHelper(ListView listView) {
        LinearLayout box = new LinearLayout(listView.getContext());
        footer = new TextView(listView.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setOnClickListener(this);
        box.addView(footer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Not selectable as a list item; taps reach the footer's own click listener instead.
        listView.addFooterView(box, null, false);
        showContent();
    }

    private void show(String text, ClickListener listener) {
        footer.setText(text);
        footer.setVisibility(text == null ? View.GONE : View.VISIBLE);
        retryListener = listener;
    }

    public void startLoadingMore() {
        loadingMore = true;
        show("正在加载...", null);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void finishLoadingMore() {
        loadingMore = false;
        // Call setNoMoreData before this to leave the end-of-list text; otherwise the footer hides
        // after a page.
        show(noMoreData ? "没有更多了" : null, null);
    }

    public void setNoMoreData() {
        noMoreData = true;
    }

    public boolean canLoadMore() {
        return !noMoreData;
    }

    public void reset() {
        noMoreData = false;
        showContent();
    }

    public void showContent() {
        loadingMore = false;
        show(null, null);
    }

    public void showNoData() {
        loadingMore = false;
        show("暂无数据", null);
    }

    public void showLoadError(ClickListener listener) {
        loadingMore = false;
        show("加载失败，点击重试", listener);
    }

    public void showNoNetwork(ClickListener listener) {
        loadingMore = false;
        show("网络不可用，点击重试", listener);
    }

    @Override
    public void onClick(View v) {
        if (retryListener != null) {
            // Copied first because startLoadingMore clears retryListener through show; only the
            // error and no-network states set one, so other taps do nothing.
            ClickListener listener = retryListener;
            startLoadingMore();
            listener.click(v);
        }
    }

    public interface ClickListener {
        void click(View view);
    }
}
