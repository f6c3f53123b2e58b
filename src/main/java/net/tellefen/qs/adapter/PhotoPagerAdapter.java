/*
 * Pager adapter that builds one zoomable photo page per URL. Each page gets a PhotoLoadListener
 * that hides its own progress bar when loading ends, and a PhotoTapFinishListener that, on a tap,
 * runs tapCallback and closes the hosting activity; both listeners read the adapter's context, and
 * the load listener also reads currentUrl.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.svo.photoview.PhotoView;

import java.util.ArrayList;

import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.tcdsy.R;

public class PhotoPagerAdapter extends PagerAdapter {
    public interface PhotoTapCallback {
        void onTap();
    }

    private ArrayList<String> urls;
    PhotoTapCallback tapCallback;
    Context context;
    String currentUrl="";

    public PhotoPagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null entry becomes an empty string before it is handed to the image helper.
        String url = urls.get(position) == null ? "" : urls.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.pic_item, null);
        PhotoView photoView = (PhotoView)(PhotoView)view.findViewById(R.id.imag);
        photoView.setOnPhotoTapListener(new PhotoTapFinishListener(this));
        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.pic_progressbarloading);
        progressBar.setVisibility(View.VISIBLE);
        ImageDisplayHelper.displayImage(url, photoView, new PhotoLoadListener(this, progressBar));
        ((ViewPager)container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
