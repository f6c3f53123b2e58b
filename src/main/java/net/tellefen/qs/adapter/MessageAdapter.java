/*
 * Backs a chat list with the messages exchanged with one user. refreshMessages loads the messages
 * through MessageUtils into a fresh Conversation and notifies the list. getView then inflates a
 * sent, received or reply layout by content type, fills the avatar from the current user or the
 * chat partner, and hands the row to bindContent, bindVoice or bindText. A Receive_Q parsed from a
 * type-4 message is kept in receiveQuestion; once it is set, later refreshes load the filled
 * message list until reset clears it. Separate listener classes handle clicks and read the
 * adapter's package-private fields.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.Conversation;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Receive_Q;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.listener.ChatCallBack;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.CryptoUtils;
import net.tellefen.qs.utils.EmoticonHelper;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.tcdsy.R;

public class MessageAdapter extends BaseAdapter {
    /**
     * Also read by ProfileClickListener, which starts an Activity from it, and by the resend
     * listeners for their network check.
     */
    Context              context;
    private Conversation         conversation;
    Relation             relation;
    /**
     * Animation of the voice row now playing, shared by all rows; VoicePlayCallback sets it when
     * playback starts and clears it when playback completes.
     */
    AnimationDrawable    playingAnimation;
    private LayoutInflater      inflater;
    /**
     * One builder is reused for every avatar; each avatar bind sets its placeholders and cache
     * flags again before calling build.
     */
    private DisplayImageOptions.Builder imageOptions;
    /**
     * Receives the resend requests raised by the resend listeners.
     */
    ChatCallBack  callBack;

    private com.google.gson.Gson         gson;
    VoicePlayer voicePlayer;

    /**
     * Question parsed from a type-4 message, set by refreshMessages and bindContent and cleared
     * only by reset; while it is non-null, refreshMessages switches to getMessagesWithUserFilled.
     */
    private Receive_Q receiveQuestion;

    /**
     * conversation stays null until refreshMessages runs, so getLastMessage and getItemViewType
     * need that call to happen first.
     */
    public MessageAdapter(Context context, Relation relation, com.google.gson.Gson gson, VoicePlayer voicePlayer, ChatCallBack callBack) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.gson = gson;
        this.callBack=callBack;
        this.relation=relation;
        this.voicePlayer=voicePlayer;
        imageOptions = new DisplayImageOptions.Builder();

    }


    /**
     * Picks the row layout from content type and direction: types 1 and 3 and any unlisted type
     * use the sent or received text layout, type 2 uses the voice layouts, and type 99 uses one
     * layout whatever its direction.
     */
    private View createItemView(Message message, int position) {
        View convertView;

        switch (message.getContentType()) {
            case 1:
            case 3:
                Logger2.errorLog("MessageAdapter", message.getDrict() + "<--" + position);
                convertView = message.getDrict() ? inflater.inflate(R.layout.item_row_sent_message, null) : inflater.inflate(R.layout.item_row_received_message, null);
                break;
            case 2:
                convertView = message.getDrict() ? inflater.inflate(R.layout.item_row_sent_voice, null) : inflater.inflate(R.layout.item_row_received_voice, null);
                break;
            case 99:
                convertView = inflater.inflate(R.layout.item_row_replied_ma_text, null);
                break;
            default:
                convertView = message.getDrict() ? inflater.inflate(R.layout.item_row_sent_message, null) : inflater.inflate(R.layout.item_row_received_message, null);
                break;
        }
        return convertView;
    }

    /**
     * Views looked up once per inflated row. Which fields get set depends on the content type that
     * first inflated the row, so the rest stay null, and getView checks unreadIcon, warningLayout
     * and headShadow for null before using them.
     */
    class MessageViewHolder {
        RoundedImageView headView;
        TextView         timeView;
        ProgressBar      sendingProgress;
        TextView       contentView;
        ImageView        statusView;
        RelativeLayout   voiceRoot;
        TextView       voiceLength;
        ImageView        voiceIcon;
        ImageView        unreadIcon;
        RelativeLayout   warningLayout;
        ImageView headShadow;

        private MessageViewHolder() {}
    }

    /**
     * Shows the duration followed by a double quote mark, so an audio_time of 5 shows as 5 and the
     * mark. The text is blank when CMethod.isEmptyOrZero reports the value empty. Only sent
     * messages get the status indicators and the resend listener.
     */
    private void bindVoice(Message message, MessageViewHolder voiceHolder, int position) {
        if (!CMethod.isEmptyOrZero(message.audio_time)) {
            voiceHolder.voiceLength.setText(message.audio_time + "\"");
        }else  voiceHolder.voiceLength.setText("");
        if (message.getMessage_type() != 99 || message.getMessage_type() != 10) {
            voiceHolder.timeView.setText(CMethod.displayTime(message.create_time));
        }
        if (message.getDrict()) {
            // Status 1 shows the status icon that is tapped to resend, 2 hides both indicators,
            // and 3 shows the sending spinner; other values leave whatever the recycled row
            // showed.
            switch (message.getStatus()) {
                case 1:
                    voiceHolder.sendingProgress.setVisibility(View.GONE);
                    voiceHolder.statusView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    voiceHolder.sendingProgress.setVisibility(View.GONE);
                    voiceHolder.statusView.setVisibility(View.GONE);
                    break;
                case 3:
                    voiceHolder.sendingProgress.setVisibility(View.VISIBLE);
                    voiceHolder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // A new listener is attached on every bind, so a recycled row resends the message it
            // now shows rather than an earlier one.
            voiceHolder.statusView.setOnClickListener(new ResendVoiceListener(this, voiceHolder, message));
        }
        // The play listener captures this holder and this message, and VoicePlayCallback later
        // updates the views of this same holder.
        voiceHolder.voiceRoot.setOnClickListener(new VoicePlayClickListener(this, voiceHolder, message));
    }


    /**
     * Binds content type 99. Unlike bindContent, it applies the status switch and the resend
     * listener without checking direction, and it shows the stored content with emoticons.
     */
    private void bindText(Message message, MessageViewHolder textViewHolder, int position) {
        switch (message.getStatus()) {
            case 1:
                textViewHolder.sendingProgress.setVisibility(View.GONE);
                textViewHolder.statusView.setVisibility(View.VISIBLE);
                break;
            case 2:
                textViewHolder.sendingProgress.setVisibility(View.GONE);
                textViewHolder.statusView.setVisibility(View.GONE);
                break;
            case 3:
                textViewHolder.sendingProgress.setVisibility(View.VISIBLE);
                textViewHolder.statusView.setVisibility(View.GONE);
                break;
            default:
                onBindItem(message, textViewHolder);
                break;
        }
        textViewHolder.statusView.setOnClickListener(new ResendTextListener(this, textViewHolder, message));

        String    content   = message.content;
        // EmoticonHelper returns a Spannable built from the plain text, and it is set as a
        // spannable buffer so the emoticon spans are kept.
        Spannable emojiText = EmoticonHelper.buildEmoticonText(context, content);
        textViewHolder.contentView.setText(emojiText, TextView.BufferType.SPANNABLE);

        if (message.getMessage_type() != 99 || message.getMessage_type() != 10) {
            textViewHolder.timeView.setText(CMethod.displayTime(message.create_time));
        }
    }


    /**
     * Binds content types 1, 3 and 98. Sent messages show their stored content and get the status
     * switch and the retry listener. Received ones are decoded first: type-4 messages are read as
     * Receive_Q JSON and show its question, content type 3 goes through CryptoUtils.xorTransform,
     * and anything else shows as stored.
     */
    private void bindContent(Message message, MessageViewHolder holder, int position) {
        String content;
        if (message.getDrict()) {
            switch (message.getStatus()) {
                case 1:
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.sendingProgress.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    onBindItem(message, holder);
                    break;
            }
            holder.statusView.setOnClickListener(new ResendTextRetryListener(this, holder, message));
            content = message.content;
        } else {
            if (message.getMessage_type() == 4) {
                try {
                    // This also overwrites the adapter-wide receiveQuestion, which decides how the
                    // next refreshMessages loads its data.
                    receiveQuestion = gson.fromJson(message.content, Receive_Q.class);
                    content = receiveQuestion.getQ();
                } catch (Exception e) {
                    // Any exception, including the NullPointerException raised when fromJson
                    // yields null for empty content, falls back to the raw text.
                    content = message.content;
                }
            } else {
                if (message.getContentType() == 3) {
                    content = CryptoUtils.xorTransform(message.content);
                } else {
                    content = message.content;
                }
            }
        }


        Spannable emojiText = EmoticonHelper.buildEmoticonText(context, content);
        holder.contentView.setText(emojiText, TextView.BufferType.SPANNABLE);
        if (message.getMessage_type() != 99 || message.getMessage_type() != 10) {
            holder.timeView.setText(CMethod.displayTime(message.create_time));
        }
    }

    public Message getLastMessage() {
        // Returns null for an empty conversation; with 3 messages it returns getMessage(2).
        return conversation.getAllMessage().size() > 0 ? conversation.getMessage(conversation.getAllMessage().size() - 1) : null;

    }

    public Message getMessage(int position) {
        // Before the first refresh there is no conversation, so a blank Message is returned
        // instead of null.
        return conversation != null ? conversation.getMessage(position) : new Message();
    }

    /**
     * Replaces the whole conversation and then notifies the list. With no cached question, it
     * loads plain messages and rewrites only the first type-4 message's content to its parsed
     * question text; with a cached question, MessageUtils supplies the filled list instead.
     */
    public void refreshMessages(String userId) {
        Logger2.errorLog("MessageAdapter", "refresh");
        List<Message> datas;
        if  (receiveQuestion==null){
            datas = MessageUtils.getMessagesWithUser(userId+"");
            for(int i=0;i<datas.size();i++){
                if(datas.get(i).getMessage_type()==4){
                    try{
                        receiveQuestion = gson.fromJson(datas.get(i).content, Receive_Q.class);
                        if(receiveQuestion!=null&&receiveQuestion.getQ()!=null){
                            datas.get(i).content=receiveQuestion.getQ();
                        }else{
                            // A parsed object with no question text shows a fixed prompt instead;
                            // a parse exception leaves the content as stored.
                            datas.get(i).content="能告诉我么？";
                        }
                    }catch(Exception e){
                    }
                    // Only the first type-4 message is examined; the scan stops there even when
                    // parsing failed.
                    break;
                }
            }
        }else datas = MessageUtils.getMessagesWithUserFilled(userId+ "",receiveQuestion);
        // A new Conversation on each refresh keeps positions matched to the freshly loaded list;
        // with no data only the count is set, and getCount then reports 0.
        conversation = new Conversation();
        if (datas.size() > 0) {
            conversation.setMessages(datas);
            conversation.setMsgCount(datas.size());
        } else {
            conversation.setMsgCount(0);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Forgets the parsed question, so the next refreshMessages parses the messages afresh.
     */
    public void reset() {
        receiveQuestion = null;
    }

    /**
     * Called by bindText and bindContent for status values other than 1 to 3; it does nothing
     * here, so a subclass can override it.
     */
    public void onBindItem(Message message, MessageViewHolder holder) {

    }


    @Override
    public int getCount() {
        return conversation != null ? conversation.getMsgCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps content type and direction to a view type so that rows are recycled only into
        // matching layouts: type 1 gives 0 or 1, type 2 gives 2 or 3, type 3 gives 4 or 5 (sent
        // first in each pair), and type 99 gives 6.
        int                ret = 0;
        Message message;
        message = conversation.getMessage(position);
        if (message.getContentType() == 1) {
            ret = message.getDrict() ? 0 : 1;
        } else if (message.getContentType() == 2) {
            ret = message.getDrict() ? 2 : 3;
        } else if (message.getContentType() == 3) {
            ret = message.getDrict() ? 4 : 5;
        } else if (message.getContentType() == 99) {
            ret = 6;
        } else {
            ret = -1;
        }
        return ret;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Creates and caches a holder the first time a row is inflated. On every call it then sets the
     * unread dot, the warning bar, the avatar and the profile listener before passing the row to
     * the binder for the message's content type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message message = getMessage(position);
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = createItemView(message, position);
            holder.headView = (RoundedImageView) convertView.findViewById(R.id.nriv_userhead);
            holder.timeView = (TextView) convertView.findViewById(R.id.timestamp);
            holder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            // Which views are looked up depends on the type of the message that first inflates the
            // row; a recycled row keeps those lookups, so getItemViewType must keep the layouts
            // apart.
            if (message.getContentType()==2){
                holder.voiceIcon = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.voiceRoot = (RelativeLayout) convertView.findViewById(R.id.rl_voice_msg_root);
                holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_length);
                holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
                // Only received voice layouts carry the unread marker.
                if (!message.getDrict()) {
                    holder.unreadIcon = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
                }
                holder.headShadow=(ImageView) convertView.findViewById(R.id.member_space_user_head_shadow);
            }else if(message.getContentType()==1||message.getContentType()==98){
                holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                holder.headShadow=(ImageView) convertView.findViewById(R.id.member_space_user_head_shadow);
            }else if(message.getContentType()==3){
                holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            }else if(message.getContentType()==99){
                holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                holder.warningLayout=(RelativeLayout) convertView.findViewById(R.id.rl_reply_ma_bottom_warning);
                holder.headShadow=(ImageView) convertView.findViewById(R.id.member_space_user_head_shadow);
            }
            convertView.setTag(holder);
        } else holder = (MessageViewHolder) convertView.getTag();
        if (holder.unreadIcon != null) {
            // Status 4 is the value VoicePlayCallback stores once a received voice message starts
            // playing, so the dot stays hidden for messages already heard.
            if (message.getStatus() == 4) {
                holder.unreadIcon.setVisibility(View.GONE);
            } else holder.unreadIcon.setVisibility(View.VISIBLE);
        }
        if (holder.warningLayout != null) {
            // The warning bar's visibility is decided on every bind by position.
            if (position==1){
                holder.warningLayout.setVisibility(View.VISIBLE);
            }else holder.warningLayout.setVisibility(View.GONE);
        }
        // The avatar side is chosen by comparing the sender name with the current user's name, not
        // by getDrict.
        User user= DateApplication.getCurrentUser();
        if (message.from_user.equals(user.getUser_name())) {//单单可能是用户自己的头像处理
            if (user.getAvatar() != null && !CMethod.isEmpty(user.getAvatar().img_url)) {
                // Sex 1 gives the user's own avatar the male placeholder; any other value gives it
                // the female one.
                if (user.getSex().equals("1")) {
                    DisplayImageOptions imageOption = imageOptions.showImageForEmptyUri(R.mipmap.my_space_vist_man).showImageOnFail(R.mipmap.my_space_vist_man).showImageOnLoading(R.mipmap.my_space_vist_man).cacheInMemory(true).cacheOnDisk(true).build();
                    ImageDisplayHelper.displayImage(user.getAvatar().img_url, holder.headView, imageOption);
                } else {
                    DisplayImageOptions imageOption = imageOptions.showImageForEmptyUri(R.mipmap.my_space_vist_girl).showImageOnFail(R.mipmap.my_space_vist_girl).showImageOnLoading(R.mipmap.my_space_vist_girl).cacheInMemory(true).cacheOnDisk(true).build();
                    ImageDisplayHelper.displayImage(user.getAvatar().img_url, holder.headView, imageOption);
                }
            } else {
                if (user.getSex().equals("1")) {
                    holder.headView.setBackgroundResource(R.mipmap.my_space_vist_man);
                } else holder.headView.setBackgroundResource(R.mipmap.my_space_vist_girl);
            }
            // The shadow overlay is shown when the avatar's auth status is anything other than 2.
            if (user.getAvatar()!=null&&!user.getAvatar().getAuth_status().equals("2")){
                if (holder.headShadow!=null){
                    holder.headShadow.setVisibility(View.VISIBLE);
                }
            }
        } else {//处理聊天对象
            // For the partner's image, the loading and failure placeholders follow the current
            // user's sex, not the partner's.
            if (relation.getAvatar() != null && !CMethod.isEmpty(relation.getAvatar().img_url)){
                if (user.getSex().equals("1")) {
                    DisplayImageOptions imageOption = imageOptions.showImageForEmptyUri(R.mipmap.my_space_vist_man).showImageOnFail(R.mipmap.my_space_vist_man).showImageOnLoading(R.mipmap.my_space_vist_man).cacheInMemory(true).cacheOnDisk(true).build();
                    ImageDisplayHelper.displayImage(relation.getAvatar().img_url, holder.headView, imageOption);
                } else {
                    DisplayImageOptions imageOption = imageOptions.showImageForEmptyUri(R.mipmap.my_space_vist_girl).showImageOnFail(R.mipmap.my_space_vist_girl).showImageOnLoading(R.mipmap.my_space_vist_girl).cacheInMemory(true).cacheOnDisk(true).build();
                    ImageDisplayHelper.displayImage(relation.getAvatar().img_url, holder.headView, imageOption);
                }
            }else {
                // With no partner image, a user with sex 1 gets the female placeholder background,
                // and anyone else gets the male one.
                if(user.getSex().equals("1")){
                    holder.headView.setBackgroundResource(R.mipmap.my_space_vist_girl);
                }else holder.headView.setBackgroundResource(R.mipmap.my_space_vist_man);
            }
        }

        if (!message.getDrict()) {//为对方自己时才能点击头像
            holder.headView.setOnClickListener(new ProfileClickListener(this));
        }
        // Content type 98 shares the text binder, type 99 goes to bindText, and unlisted types get
        // no content binding at all.
        switch (message.getContentType()) {
            case 1:
            case 3:
            case 98:
                bindContent(message, holder, position);
                break;
            case 2:
                bindVoice(message, holder, position);
                break;
            case 99:
                bindText(message, holder, position);
                break;
            default:
                break;
        }
        if (message.getDrict()) {

        }
        return convertView;
    }

}
