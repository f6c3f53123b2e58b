package net.tellefen.qs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

/**
 * Conversation list showing avatar, nickname, an age/height/area line, last update time and an
 * unread marker for each relation.
 */
public class LetterAdapter extends BaseAdapter {

    private List<Relation> relations;
    private Activity activity;
    private final boolean isMale;

    public LetterAdapter(Activity activity) {
        this.activity = activity;
        relations = new ArrayList<Relation>();
        // Sex "1" selects the girl placeholder. It is read once, when the adapter is built.
        isMale = DateApplication.getCurrentUser().getSex().equals("1");

    }

    /**
     * Copies into the adapter's own list. Passing that same list clears it first and leaves it
     * empty.
     */
    public void replaceRelations(List<Relation> relations) {
        this.relations.clear();
        this.relations.addAll(relations);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return relations.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns the last relation rather than throwing. An empty list
        // still throws.
        return (position > relations.size() - 1) ? relations.get(relations.size() - 1) : relations.get(position);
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.personal_letter_list_item_receive_chat_message_layout, null);
            holder = new ViewHolder();
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.iv_etter_self_person_item_headphoto);
            holder.nickView = (TextView) convertView.findViewById(R.id.tv_letter_self_person_item_nickname);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_letter_self_person_item_desc_text);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_letter_self_person_item_time);
            holder.lookView = (ImageView) convertView.findViewById(R.id.iv_letter_self_person_item_look);
            holder.dividerView = convertView.findViewById(R.id.item_divider_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The placeholder background is reset on every bind because rows are recycled.
        holder.avatarView.setBackgroundResource(isMale ? R.mipmap.my_space_vist_girl : R.mipmap.my_space_vist_man);

        if (relation.getAvatar() != null && relation != null && !TextUtils.isEmpty(relation.getAvatar().img_url)) {
            String url=relation.getAvatar().getImg_url();
            ImageLoader2.loadSquareImage(activity,url,holder.avatarView);
        } else {
            holder.avatarView.setImageDrawable(null);
        }

        // Cleared first, so a recycled row never shows the previous nickname.
        holder.nickView.setText("");
        if (!TextUtils.isEmpty(relation.getNick_name()))
            holder.nickView.setText(relation.getNick_name());

        // The fallback area comes from the current user's province id, not the relation's.
        String areaName=CMethod.getAreaByID(AreaLoader.loadArea(activity),DateApplication.getCurrentUser().getProvince_id(),null,null);
        String desc=null;
        if (relation!=null)
        {
            Logger2.debugLog("yyy20160216***********getProvince_id",""+relation.getProvince_id());
            // The relation's own province name wins; otherwise the current user's area is used.
            // Example: age 30, height 165, no province and current area 上海 give "30岁   165cm
            // 上海".
            if (relation.getProvince_name()!=null) {
                desc = relation.getAge() + "岁"+"   " + relation.getUser_height() + "cm" + "   " + relation.getProvince_name();
            }
            else {
                desc = relation.getAge() + "岁"+"   " + relation.getUser_height() + "cm" + "   " + areaName;
            }

        }
        else {
            desc = relation.getAge() + "岁"+"   " + relation.getUser_height() + "cm" + "   " + areaName;
        }

        holder.descView.setText("");
        holder.descView.setVisibility(View.VISIBLE);
        // Relations whose user name is "1" never show the description line.
        if (!TextUtils.isEmpty(desc)&&!relation.getUser_name().equals("1"))
            holder.descView.setText(desc);
        else
            holder.descView.setVisibility(View.GONE);

        // Cleared first, so a row without an update time shows nothing instead of a recycled time.
        holder.timeView.setText("");
        if (!TextUtils.isEmpty(relation.getUpdate_time())) {
            String timeStr = CMethod.displayTime(relation.getUpdate_time());
            holder.timeView.setText(timeStr);
        }
        holder.lookView.setVisibility(View.GONE);
        // The unread marker shows only when the unread count is neither empty nor zero.
        if (!CMethod.isEmptyOrZero(relation.getCount_unread()))
            holder.lookView.setVisibility(View.VISIBLE);

        holder.dividerView.setVisibility(View.VISIBLE);
        return convertView;
    }


    static class ViewHolder {
        public RoundedImageView avatarView;
        public TextView nickView;
        public TextView descView;
        public TextView timeView;
        public ImageView lookView;
        public View dividerView;
    }
}
