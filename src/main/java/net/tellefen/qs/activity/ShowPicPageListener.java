package net.tellefen.qs.activity;

import android.support.v4.view.ViewPager;

/**
 * Records whether a drag actually moved the pager, so that a drag which settles without moving can
 * load the header or footer.
 */
class ShowPicPageListener extends ViewPager.SimpleOnPageChangeListener {

	
	int pageOffset = 0;
	final Activity_ShowPic activity;
	ShowPicPageListener(Activity_ShowPic act){
		this.activity = act;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.position=position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(pageOffset == 0){
			// Keeps the first nonzero pixel offset of a drag. It is cleared when the scroll goes
			// idle.
			pageOffset=Math.max(pageOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// At idle with no movement seen, item 0 loads the header, and any other item loads the
		// footer. With a single child, swipedRight decides.
		if(state==0){
			if(pageOffset==0){
				if(activity.picPager.getCurrentItem()==0){
					if(activity.picPager.getChildCount()==1){
						if(activity.swipedRight){
							activity.setupHeader();
						}else{
							activity.setupFooter();
						}
					}else{
						activity.setupHeader();
					}
				}else{
					activity.setupFooter();
				}
			}else{
				pageOffset=0;
			}
		}
	}
	
}
