/*
 * Tracks the photo pager: each newly selected page posts message 11 to a new MessageHandler and
 * then updates photoIndex.
 */
package net.tellefen.qs.activity;

import android.os.Message;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PersonInfoActivity activity;

    PageChangeListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onPageSelected(int position) {
        Message message = Message.obtain();
        message.what = 11;
        activity.new MessageHandler().sendMessage(message);

        // The modulo folds the pager position into the image list, so with 3 images position 7
        // gives index 1; imageList must not be empty, as its size is the divisor.
        activity.photoIndex = position % activity.imageList.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
