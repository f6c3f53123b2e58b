/*
 * Handler bound to the looper of the constructing thread, which runs scroll steps.
 */
package net.tellefen.qs.menu;

import android.os.Handler;

/**
 * 用来处理控件的 滚动状态 和 滚动行为
 */
class HeaderHandler extends Handler {
	final HeaderMenuView owner;

	HeaderHandler(HeaderMenuView owner) {
		super();
		this.owner = owner;
	}
}
