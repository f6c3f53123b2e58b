/*
 * Runs one scroll step of the banner and posts itself again after each step while scrolling is on.
 */
package net.tellefen.qs.menu;

/**
 * 自动滚动一步，到达边界时反转滚动方向
 */
class AutoScrollTask implements Runnable {
	final HeaderMenuView owner;

	AutoScrollTask(HeaderMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.autoScrolling && owner.items.size() > 1) {
            //获得总的滚动范围
			int minY = owner.menuContainer.getMeasuredHeight() - owner.scrollView.getHeight();
			int step = owner.scrollStep;
			if (owner.scrollDown) {
				owner.scrollView.scrollBy(0, step);
				if (owner.scrollView.getScrollY() == minY) {
					owner.scrollDown = false;
				}
			} else {
				owner.scrollView.scrollBy(0, -step);
				if (owner.scrollView.getScrollY() == 0) {
					owner.scrollDown = true;
				}
			}
			owner.handler.postDelayed(this, owner.scrollInterval);
		} else {
			// Clearing the flag lets a later startAutoScroll post the task again.
			owner.autoScrolling = false;
		}
	}
}
