/*
 * List adapter for recent contacts: each row shows a Relation's avatar, nickname and a line with
 * age, height and province. The current user's sex, read once in the constructor, picks a
 * placeholder icon of the opposite sex. That icon is the row background and the image loader's
 * fallback for empty, failed and in-progress loads. updateRelations copies new data into the
 * adapter's own list.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.tcdsy.R;

public class RecentContactAdapter extends BaseAdapter {

    private ArrayList<Relation> relations;
    private Activity activity;
    private DisplayImageOptions displayOptions;
    private boolean isMale;


    public RecentContactAdapter(Activity activity) {
        this.activity = activity;
        relations = new ArrayList<>();
        // Sex "1" counts as male; a male user gets the girl icon, and any other value gets the man
        // icon.
        isMale = DateApplication.getCurrentUser().getSex().equals("1");

        // The loading placeholder's reversed test gives the same icon as the other two: !isMale
        // picks man and isMale picks girl.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri((isMale ? R.mipmap.my_space_vist_girl :R.mipmap.my_space_vist_man)
                ).showImageOnFail((isMale ? R.mipmap.my_space_vist_girl :R.mipmap.my_space_vist_man)
        ).showImageOnLoading((!isMale ? R.mipmap.my_space_vist_man :R.mipmap.my_space_vist_girl
        )).cacheInMemory(true).cacheOnDisk(true).build();

    }

    /**
     * Replaces the list only when the new one is strictly longer; an equal or shorter list, such
     * as 5 entries against 5 held, leaves the rows unchanged and sends no notification.
     */
    public void updateRelations(List<Relation> originRelations) {
        if (originRelations.size() > relations.size()) {
            relations.clear();
            relations.addAll(originRelations);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return relations.size();
    }

    @Override
    public Object getItem(int position) {
        return relations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View _convertView, ViewGroup parent) {
        ViewHolder holder;
        Relation relation = relations.get(position);
        View convertView = _convertView;
        if (convertView == null) {
            convertView = (View) LayoutInflater.from(activity).inflate(R.layout.recently_contact_item_layout, null);
            holder = new ViewHolder();
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.iv_contact_user_icon);
            holder.nickView = (TextView) convertView.findViewById(R.id.tv_contact_user_nick_name);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_contact_user_desc_text_view);
            holder.writeView = (TextView) convertView.findViewById(R.id.write_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder sits in the background, so it shows whenever the image drawable is
        // empty.
        holder.avatarView.setBackgroundResource(isMale ? R.mipmap.my_space_vist_girl :R.mipmap.my_space_vist_man);
        if (relation.getAvatar()!=null&& !TextUtils.isEmpty(relation.getAvatar().img_url))
            ImageDisplayHelper.displayImage( relation.getAvatar().img_url, holder.avatarView, displayOptions);
        else {
            // Cancelling first stops a load started for this view's earlier row from landing on
            // the recycled view after its drawable is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
            holder.avatarView.setImageDrawable(null);
        }
        String nick_name = relation.getNick_name();
        if (!TextUtils.isEmpty(nick_name))
            holder.nickView.setText(nick_name);
        // For age 25, height 170 and province name P this gives "25岁   170cm   P".
        String desc = relation.getAge()+"岁   "+(relation.getUser_height()+"cm")+"   "+relation.getProvince_name();
        if (!TextUtils.isEmpty(desc))
            holder.descView.setText(desc);
        return convertView;
    }

    static class ViewHolder {
        public RoundedImageView avatarView;
        public TextView nickView;
        public TextView descView;
        public TextView writeView;
    }
}
