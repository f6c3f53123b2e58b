/*
 * Closes the banner for two minutes: it turns the flag off, refreshes to hide the banner, stops
 * stepping, then starts the reshow timer.
 */
package net.tellefen.qs.menu;

import android.view.View;

/**
 * 关闭按钮的单击事件监听器
 */
class CloseClickListener implements View.OnClickListener {
	final HeaderMenuView owner;

	CloseClickListener(HeaderMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.menuManager.setFlag(false);
		owner.refresh();
		if (owner.autoScrolling) {
			owner.handler.removeCallbacks(owner.scrollTask);
		}
		owner.visible = false;
		owner.startReshowTimer();
	}
}
