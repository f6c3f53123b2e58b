/*
 * Drives a top-of-screen banner that lists notification items in a scroll view and cycles through
 * them. refresh pulls items from the HeadMenuManager singleton when its flag is set and rebuilds
 * the rows; otherwise it hides the banner. With more than one item, AutoScrollTask is posted every
 * scrollInterval ms. The close button clears the flag and starts a two-minute Timer, whose
 * ReshowTask returns to the UI thread to set the flag again. Clicking a row removes the item,
 * notifies the listener and posts a HeaderLog.
 */
package net.tellefen.qs.menu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tellefen.qs.cviews.SlowScrollView;
import net.tellefen.qs.entityno.HeaderLog;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.tcdsy.R;

/**
 * 头顶滚动条控件
 */
public class HeaderMenuView implements View.OnClickListener {
	/** 当前信息的文字描述 **/
	public static String currentText="";
	Activity activity;
	/** 头顶滚动条控件的根视图 **/
	private View rootView;
	/** 头顶控件模板视图 **/
	private LayoutInflater inflater;
	/** 头顶控件列表 **/
	List<MenuItem> items;
	/** 回调函数 **/
	private OnItemRemovedListener listener;
	/** 控件单例类 **/
	HeadMenuManager menuManager = HeadMenuManager.getInstance();
	private ImageView closeView;
	private LinearLayout.LayoutParams itemParams;
	/** 是否自动滚动 **/
	boolean autoScrolling;
	/** 每次滚动的像素值 **/
	int scrollStep;
	/** 控件列表和滚动视图的 控件 **/
	SlowScrollView scrollView;
	LinearLayout menuContainer;
	/** 两次消息头顶间隔3000MS **/
	long scrollInterval = 3000;
	private Timer reshowTimer;
	boolean visible = true;

	/** 两分钟后重新显示控件 **/
	final void startReshowTimer() {
		// Any earlier timer is cancelled first, so only one reshow is ever pending; 120000 ms
		// gives the two-minute delay.
		if (reshowTimer != null) {//防空
			reshowTimer.cancel();
			reshowTimer = null;
		}
		reshowTimer = new Timer();
		reshowTimer.schedule(new ReshowTask(this), 120000);
	}

	/** 处理控件的滚动状态 和 滚动行为 **/
	Handler handler = new HeaderHandler(this);

	/**
	 * Field initializers, including handler, scrollTask and scrollDown, run before this body, so
	 * the refresh reached through initViews can already post the scroll task.
	 */
	public HeaderMenuView(Activity activity, int root) {
		this.activity = activity;
		items = new ArrayList<HeaderMenuView.MenuItem>();
		inflater = LayoutInflater.from(activity);
		//获得根视图
		rootView = (View) activity.findViewById(root);
		//获得每次滚动的步骤
		scrollStep = CMethod.dp2px(activity, 30);
		//初始化控件
		initViews();
	}

	private void initViews() {
		//关闭按钮视图
		rootView.findViewById(R.id.msg_close).setOnClickListener(
				new CloseClickListener(this));
		closeView = (ImageView) rootView.findViewById(R.id.msg_close);
		//控件滚条
		scrollView = (SlowScrollView) rootView.findViewById(R.id.scroll_view);
		//数据控件
		menuContainer = (LinearLayout) rootView.findViewById(R.id.mbx_contnet);
		//每个条目的布局参数
		itemParams = new LinearLayout.LayoutParams(-1, scrollStep);
		// Rows use width -1 (match parent) and a height equal to scrollStep, so one scroll step
		// moves exactly one row.
		itemParams.gravity = Gravity.CENTER;
		refresh();
	}

	/** 渲染控件视图 **/
	private void renderItems() {
		// Nothing is drawn while visible is false; the close button sets it false until the reshow
		// task sets it back.
		if (visible) {
			if (items.size() == 0) {
				rootView.setVisibility(View.INVISIBLE);
			} else {
				//显示控件 加入消息列表
				rootView.setVisibility(View.VISIBLE);
				// Rows are rebuilt from scratch on every render, and each carries its MenuItem as
				// its tag so onClick can recover it.
				menuContainer.removeAllViews();
				for (int i = 0; i < items.size(); i++) {
					MenuItem item = items.get(i);
					View view = inflater.inflate(R.layout.head_menu_item, null);
					TextView contentTv = (TextView) view
							.findViewById(R.id.tv_content);
					contentTv.setCompoundDrawablesWithIntrinsicBounds(activity
							.getResources().getDrawable(item.iconRes), null,
							null, null);
					contentTv.setCompoundDrawablePadding(5);
					contentTv.setText(item.text);
					contentTv.setTextColor(Color.WHITE);
					contentTv.setTextSize(14);
					view.setOnClickListener(this);
					view.setTag(item);
					menuContainer.addView(view, itemParams);
				}
				// currentText is static, so the first item's text is shared across every instance.
				currentText = items.get(0).text;
				if (items.size() > 1) {
					startAutoScroll();
				} else {
					//暂停 滚动
					stopAutoScroll();
				}
			}
		}
	}

	public void startAutoScroll() {
		if (!autoScrolling) {
			autoScrolling = true;
			handler.postDelayed(scrollTask, scrollInterval);
		}
	}

	/** 暂停滚动 **/
	public void stopAutoScroll() {
		if (autoScrolling) {
			autoScrolling = false;
			handler.removeCallbacks(scrollTask);
		}
	}

	boolean scrollDown = true;
	Runnable scrollTask = new AutoScrollTask(this);

	/** 设置控件的单击回调函数 **/
	public void setOnItemRemovedListener(OnItemRemovedListener listener) {
		this.listener = listener;
	}

	/** 清空消息列表 **/
	public void clearItems() {
		items.clear();
		refresh();
	}

	/** 控件刷新 **/
	public void refresh() {
		// A null list from the manager keeps the current items but still re-renders; a non-null
		// list replaces them and cancels any pending reshow.
		if (menuManager.isFlag()) {
			List<MenuItem> newItems = menuManager.getItems();
			if (newItems != null) {
				items.clear();
				items.addAll(newItems);
				if (reshowTimer != null) {
					reshowTimer.cancel();
					reshowTimer = null;
				}
			}
			renderItems();
		} else {
			hide();
			stopAutoScroll();
		}
	}

	/** 隐藏控件 **/
	public void hide() {
		if (View.INVISIBLE != rootView.getVisibility()) {
			rootView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Nothing happens without a listener: the item stays in both lists and no log is sent.
		if (v.getTag() != null) {
			MenuItem item = (MenuItem) v.getTag();
			if (listener != null) {
				HeadMenuManager.getInstance().removeItem(item);
				items.remove(item);
				LogReporter mLogReporter = new LogReporter();
				HeaderLog entity = new HeaderLog();
				// Each type maps to a log code; LOOK_ME gets one only when its extra is non-empty
				// and non-zero, and the log is posted only when a code was set.
				if (ItemType.MESSAGE == item.type) {
					entity.con_type = "2";
				} else if (ItemType.NOTICE == item.type) {
					entity.con_type = "3";
				} else if (ItemType.LOOK_ME == item.type) {
					if (!CMethod.isEmptyOrZero(item.extra)) {
						entity.con_type = "1";
					}
				}
				listener.onItemRemoved(item);
				if (!CMethod.isEmpty(entity.con_type)) {
					mLogReporter.postHeaderLog(activity, entity);
				}
			}
		}
	}

	/**
	 * 头顶滚动条控件单击回调接口
	 */
	public interface OnItemRemovedListener {
		void onItemRemoved(MenuItem item);
	}

	/** 消息类型 **/
	public static enum ItemType {
		MESSAGE, NOTICE, LOOK_ME
	};

	/** 消息对象实体类 **/
	public static class MenuItem {
		public int iconRes;
		public String text;
		public ItemType type;
		public String extra;

		public MenuItem(ItemType type, String text) {
			this.type = type;
			this.text = text;

			if (type == ItemType.MESSAGE)
				iconRes = R.mipmap.head_menu_icon_message;
			else if (type == ItemType.LOOK_ME)
				iconRes = R.mipmap.head_menu_icon_visitor;
			else if (type == ItemType.NOTICE)
				iconRes = R.mipmap.head_menu_icon_notification;
		}

		/**
		 * The icon is chosen from the type; this form also stores extra, which onClick checks for
		 * LOOK_ME items.
		 */
		public MenuItem(ItemType type, String text, String id) {
			this(type, text);
			this.extra = id;
		}
	}
}
