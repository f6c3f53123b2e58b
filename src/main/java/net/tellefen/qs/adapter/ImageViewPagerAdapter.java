/*
 * Serves a fixed array of ImageViews as ViewPager pages. Each page is the array element at its
 * position: it is added to the container when instantiated and removed when destroyed.
 */
package net.tellefen.qs.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageViewPagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * viewpager数据集合
     */
    private ImageView[] images;

    public ImageViewPagerAdapter(ImageView[] images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = images[position];
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison
        // pairs each view with its page.
        return view == object;
    }

}
