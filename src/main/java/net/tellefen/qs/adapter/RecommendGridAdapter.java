/*
 * Grid adapter that shows only the avatars of recommended users. setUsers copies the given users
 * into the adapter's own list and refreshes. getView reuses row views through a holder and loads
 * the avatar URL through ImageDisplayHelper with the constructor's placeholder options. When a
 * user has no avatar or CMethod.isEmptyOrZero rejects its URL, a default background is shown
 * instead.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.cviews.RoundedCornerImageView;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.tcdsy.R;

public class RecommendGridAdapter extends BaseAdapter {

    private Activity activity;
    private DisplayImageOptions imageOptions;
    private List<User> users = new ArrayList<User>();

    public RecommendGridAdapter(Activity activity) {
        this.activity = activity;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.set_icons_01_)
                .showImageOnFail(R.mipmap.set_icons_01_)
                .showImageOnLoading(R.mipmap.set_icons_01_)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void setUsers(List<User> users) {
        // The list is cleared and refilled rather than replaced, so later changes to the caller's
        // list don't reach the grid, and a null argument throws from addAll.
        this.users.clear();
        this.users.addAll(users);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class GridViewHolder {
        public RoundedCornerImageView avatarView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        User user = users.get(position);
        // A new cell inflates the layout and keeps its image view in a holder tag, while a reused
        // cell takes the holder back and is overwritten below.
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_recommend_gv, null);
            holder.avatarView = (RoundedCornerImageView) convertView.findViewById(R.id.pk_user_img_1);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // The current position is written to the avatar view on every bind, replacing the value
        // from the cell's earlier use.
        holder.avatarView.setTag(position);

        // Both checks are needed: a user with an avatar object can still carry an empty or zero
        // URL.
        if (user.getAvatar() != null && !CMethod.isEmptyOrZero(user.getAvatar().getImg_url())) {
            ImageDisplayHelper.displayImage(user.getAvatar().getImg_url(), holder.avatarView, imageOptions);
        } else {
            // The drawable is cleared first because a reused cell may still show an earlier user's
            // avatar, which would cover the default background.
            holder.avatarView.setImageDrawable(null);
            holder.avatarView.setBackgroundResource(R.mipmap.batch_say_hello_default);
        }
        return convertView;
    }

}
