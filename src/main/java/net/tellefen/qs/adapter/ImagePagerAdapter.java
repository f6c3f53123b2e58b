/*
 * Pager adapter showing one full-size picture per page from a list of Image entries. With
 * localImages set, img_url is a local path decoded into a downsampled bitmap. Otherwise it is a
 * remote URL loaded through ImageDisplayHelper with placeholder images, and an empty URL gets a
 * default background instead. Each page is a single inflated view, added at creation, removed on
 * destroy, and used as its own page key.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.ImageUtils;
import net.tellefen.tcdsy.R;

public class ImagePagerAdapter extends PagerAdapter {

	private Activity activity;
	private ArrayList<Image> images;
	private DisplayImageOptions imageOptions;
	private boolean localImages;
	
	public ImagePagerAdapter(Activity activity, ArrayList<Image> images, boolean localImages) {
		this.activity = activity;
		// The list is kept by reference and getCount reads its size, so callers that change it
		// must call notifyDataSetChanged before the pager reads the count again.
		this.images = images;
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.mipmap.set_icons_01_)
		.showImageOnFail(R.mipmap.set_icons_01_)
		.showImageOnLoading(R.mipmap.set_icons_01_)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		this.localImages = localImages;
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Image image = images.get(position);
		View view = LayoutInflater.from(activity).inflate(R.layout.item_big_pic,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_talk_big_pic);
        if(localImages){
        	try {
				Bitmap b = ImageUtils.decodeSampledBitmap(image.getImg_url());
				imageView.setImageBitmap(b);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }else{
	        String remoteUrl = image.getImg_url();
	        if(!CMethod.isEmpty(remoteUrl)){
	            ImageDisplayHelper.displayImage(remoteUrl, imageView, imageOptions);
	        }else{
	        	// With no URL, the view is sized to its content, center-cropped and given the
	        	// default picture as background, so the page is not left blank.
	        	ViewGroup.LayoutParams lp = imageView.getLayoutParams();
	        	lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	        	lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	        	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        	imageView.setLayoutParams(lp);
	        	imageView.setBackgroundResource(R.mipmap.picture_default);
	        }
        }
        // Add the page view to the ViewPager and return it
        ((ViewPager) container).addView(view, 0);
        return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
        ((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This matches because instantiateItem returns the inflated page view itself as the key.
		return view == object;
	}

	@Override
	public int getCount() {
		return images.size();
	}

}
