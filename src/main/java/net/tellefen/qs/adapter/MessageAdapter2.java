/*
 * Renders a promotion conversation from a list of Message objects plus the Receive_Q question that
 * belongs to it. getView gives each row one of three shapes: a plain Button for an answer row, a
 * voice row wired to VoicePlayClickListener2, or a text row. Answer clicks go back to the
 * PromoteChoiceListener with the answer's index in the question's answers and, when present, its
 * linked command. The list is held by reference, so addMessage appends to the caller's list.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Receive_Q;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.listener.PromoteChoiceListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.CryptoUtils;
import net.tellefen.qs.utils.EmoticonHelper;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

/**
 * Promotion conversation list: text and voice rows, and the answers of the question (content type
 * 97) as buttons that report the choice.
 */
public class MessageAdapter2 extends BaseAdapter {
    Context context;
    Relation relation;
    AnimationDrawable voiceAnimation;
    /**
     * Package-visible so VoicePlayClickListener2 can reach it through its owner reference.
     */
    VoicePlayer voicePlayer;
    private List<Message> messages;
    private Receive_Q receiveQ;
    private PromoteChoiceListener listener;

    public MessageAdapter2(List<Message> messages, Relation relation, Receive_Q receiveQ, VoicePlayer voicePlayer,
                           PromoteChoiceListener listener, Context context) {
        this.messages = messages;
        this.relation = relation;
        this.receiveQ = receiveQ;
        this.voicePlayer = voicePlayer;
        this.listener = listener;
        this.context = context;
    }

    public void addMessage(Message message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference instead of copying into it; later addMessage calls append to the
     * new list.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message message = messages.get(position);
        if (message.getContentType() == 97) {
            Button answer = new Button(context);
            answer.setText(message.content);
            answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is the position of this row's content in receiveQ.getA(), e.g. answers
                    // {"yes","no"} and content "no" give 1; content not found there gives -1,
                    // which is still passed to choiced.
                    int index = Arrays.asList(receiveQ.getA()).indexOf(message.content);
                    listener.choiced(message.content, index);
                    JSONObject links = receiveQ.getCmd_t();
                    // Links are keyed by the index as a string, so answer 1 looks up key "1"; with
                    // no cmd_t or no such key, onCheckedLink is not called.
                    if (links != null && links.has(index + "")) listener.onCheckedLink(links.optString(index + ""));
                }
            });
            return answer;
        }
        // When getDrict is true the row is drawn as sent by the current user: sent layouts, the
        // current user's avatar and the status indicators.
        boolean sent = message.getDrict();
        boolean voice = message.getContentType() == 2;
        // Two flags pick one of four layouts; e.g. a received message of content type 2 uses
        // item_row_received_voice.
        int layout = voice ? (sent ? R.layout.item_row_sent_voice : R.layout.item_row_received_voice)
                : (sent ? R.layout.item_row_sent_message : R.layout.item_row_received_message);
        View view = LayoutInflater.from(context).inflate(layout, null);
        ViewHolder holder = new ViewHolder();
        holder.loadingView = view.findViewById(R.id.pb_sending);
        holder.failView = view.findViewById(R.id.msg_status);
        ((TextView) view.findViewById(R.id.timestamp)).setText(CMethod.displayTime(message.create_time));
        if (sent) {
            // Status 3 shows the sending spinner and status 1 the failure mark; any other status
            // hides both. Received rows leave both as inflated.
            holder.loadingView.setVisibility(message.getStatus() == 3 ? View.VISIBLE : View.GONE);
            holder.failView.setVisibility(message.getStatus() == 1 ? View.VISIBLE : View.GONE);
        }
        ImageView head = (ImageView) view.findViewById(R.id.nriv_userhead);
        Image avatar = sent ? DateApplication.getCurrentUser().getAvatar() : relation.getAvatar();
        if (avatar != null && !CMethod.isEmpty(avatar.img_url)) {
            ImageLoader2.loadSquareImage(context, avatar.img_url, head);
        }
        if (!sent) {
            head.setOnClickListener(new PromoteClickListener(this));
        }
        if (voice) {
            holder.voiceImage = (ImageView) view.findViewById(R.id.iv_voice);
            ((TextView) view.findViewById(R.id.tv_length)).setText(CMethod.isEmptyOrZero(message.audio_time) ? "" : message.audio_time + "\"");
            if (!sent) {
                // For received voice rows, status 4 hides the unread dot; every other status shows
                // it.
                view.findViewById(R.id.iv_unread_voice).setVisibility(message.getStatus() == 4 ? View.GONE : View.VISIBLE);
            }
            view.findViewById(R.id.rl_voice_msg_root).setOnClickListener(new VoicePlayClickListener2(this, holder, message));
        } else {
            // Rows of message type 4 show the question text instead of their own content, but only
            // when a Receive_Q was supplied; otherwise they show content.
            String text = message.getMessage_type() == 4 && receiveQ != null ? receiveQ.getQ() : message.content;
            if (!sent && message.getContentType() == 3) {
                // Only received rows of content type 3 pass through CryptoUtils.xorTransform; sent
                // rows of that type show content as stored.
                text = CryptoUtils.xorTransform(text);
            }
            ((TextView) view.findViewById(R.id.tv_chatcontent)).setText(EmoticonHelper.buildEmoticonText(context, text));
        }
        return view;
    }

    /**
     * Keeps the status views so VoicePlayClickListener2 can toggle them for this row when playback
     * starts.
     */
    static class ViewHolder {
        View loadingView;
        ImageView voiceImage;
        View failView;
    }
}
