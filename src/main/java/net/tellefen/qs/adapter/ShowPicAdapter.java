/*
 * Backs a view of photos in which each item shows one Image's URL through ImageDisplayHelper with
 * a shared set of display options. Tapping a photo opens a full viewer through
 * ShowPicClickListener. The adapter keeps the list it was given rather than a copy, so changes to
 * that list appear after notifyDataSetChanged.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import net.tellefen.qs.cviews.RoundImageView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.tcdsy.R;

/** 显示图片Adapter */
public class ShowPicAdapter extends BaseAdapter {
    Context context;
    ArrayList<Image> images;
    /**
     * Built once: the same placeholder shows while loading, for an empty URI and on failure, and
     * results are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions;

    public ShowPicAdapter(Context context, ArrayList<Image> list) {
        super();
        this.context = context;
        this.images = list;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.check_album_g)
                .showImageOnFail(R.mipmap.check_album_g)
                .showImageOnLoading(R.mipmap.check_album_g)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowPicViewHolder holder = null;
        if (convertView == null) {
            holder = new ShowPicViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_show_pic, null);
            holder.imageView = (RoundImageView) convertView.findViewById((R.id.item_show_pic_iv));
            // Called with 0 once, when the view is inflated, so recycled views keep that setting.
            holder.imageView.setRectAdius(0);
            convertView.setTag(holder);
        } else {
            holder = (ShowPicViewHolder) convertView.getTag();
        }

        String imgUrl = images.get(position).img_url;
        // The null check runs first; an empty URL clears any recycled drawable and shows a fixed
        // placeholder background instead.
        if (imgUrl == null || CMethod.isEmptyOrZero(imgUrl)) {
            holder.imageView.setImageDrawable(null);
            holder.imageView
                    .setBackgroundResource(R.mipmap.list_item_user_photoicon);
        } else {
            ImageDisplayHelper.displayImage(imgUrl, holder.imageView, imageOptions);
        }
        // A new listener is attached on each bind so its captured position matches the row now
        // shown.
        holder.imageView.setOnClickListener(new ShowPicClickListener(this, position));
        return convertView;
    }

    class ShowPicViewHolder {
        private RoundImageView imageView;
    }

}
