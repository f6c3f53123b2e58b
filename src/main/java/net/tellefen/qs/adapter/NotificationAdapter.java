/*
 * List adapter for notification messages. replaceMessages fills the adapter's own list, getView
 * binds text and visibility for each row and attaches three listeners, and those listeners reach
 * back into the adapter's activity and messages list to open a screen, mark a message or delete a
 * row. The messages list is shared with DeleteNotificationClickListener, which removes entries
 * from it by position.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

public class NotificationAdapter extends BaseAdapter {


    /**
     * Used for inflating rows and, by OpenPhotoCheckClickListener, for starting activities.
     */
    Activity activity;
    ArrayList<Message> messages;

    private SingleStringListener listener;

    public NotificationAdapter(Activity activity, SingleStringListener listener) {
        this.activity = activity;
        this.messages = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Copies the entries into the existing list rather than keeping the caller's list, so removals
     * by the delete listener leave the caller's collection untouched.
     */
    public void replaceMessages(List<Message> originMessages) {
        messages.clear();
        messages.addAll(originMessages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    int index=0;
    @Override
    public View getView(final int position, View _convertView, ViewGroup parent) {

        ViewHolder holder;
        final Message message = messages.get(position);
        View convertView = _convertView;
        if (convertView == null) {
            convertView = (View) LayoutInflater.from(activity).inflate(
                    R.layout.notification_item_layout, null);
            holder = new ViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_notice_msg);
            holder.causeView = (TextView) convertView.findViewById(R.id.text_view_cause);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            holder.topView = (LinearLayout) convertView.findViewById(R.id.topview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.topView.setTag(null);
        holder.deleteButton.setTag(null);
        if (!TextUtils.isEmpty(message.content)) {//如果有内容
            // Content type 4 rows hide the delete button with INVISIBLE, which keeps its layout
            // space; other rows show it labelled "删除".
            if (message.getContentType() == 4)
            {
                String content=message.content;
                holder.contentView.setText(content);
                holder.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                holder.contentView.setText(message.content);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删除");
            }
        }

        // The cause link appears only when the content contains "未通过"; otherwise GONE removes it
        // from the layout.
        if(!CMethod.isEmpty(message.content) && message.content.contains("未通过"))
            holder.causeView.setVisibility(View.VISIBLE);
        else
            holder.causeView.setVisibility(View.GONE);
        // New listeners are created on each bind so a recycled row acts on its current message and
        // position.
        holder.causeView.setOnClickListener(new OpenPhotoCheckClickListener(this, message));
        holder.deleteButton.setOnClickListener(new DeleteNotificationClickListener(this, message, position));
        holder.topView.setOnClickListener(new MarkReadClickListener(this, message));

        return convertView;
    }


    static class ViewHolder {

        public TextView contentView;
        public TextView causeView;
        public Button deleteButton;
        public LinearLayout topView;
    }
}
