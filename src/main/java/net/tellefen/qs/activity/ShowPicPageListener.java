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
	public void onPageSelected(int arg0) {
		activity.position=arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if(pageOffset == 0){
			// Keeps the first nonzero pixel offset of a drag. It is cleared when the scroll goes
			// idle.
			pageOffset=Math.max(pageOffset, arg2);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// At idle with no movement seen, item 0 loads the header, and any other item loads the
		// footer. With a single child, unusedFlag decides.
		if(arg0==0){
			if(pageOffset==0){
				if(activity.picPager.getCurrentItem()==0){
					if(activity.picPager.getChildCount()==1){
						if(activity.unusedFlag){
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
