/*
 * RecyclerView adapter showing a row of interested users' avatars, each of which can be tapped to
 * greet that user. Binding loads the avatar and marks the row selected from the entry's select
 * flag. A tap, when the quota allows and the user is not already marked greeted, sets the entry
 * selected, shows a loading dialog and sends the greeting through MessageUtils.
 * InterestGreetResponseListener and InterestGreetErrorListener receive this adapter and the
 * dialog.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.entityno.InterestUser;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;

public class InterestUserAdapter extends RecyclerView.Adapter implements
        View.OnClickListener{
    Activity activity;
    private DisplayImageOptions imageOptions;
    public List<InterestUser> interestUsers = new ArrayList<>();

    public InterestUserAdapter(Activity activity, List<InterestUser> interestUsers) {
        this.activity = activity;
        // The caller's list is stored, not copied, so the caller's later changes appear here after
        // a notify call, and the initializer's empty list is replaced.
        this.interestUsers = interestUsers;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.set_icons_01_)
                .showImageOnFail(R.mipmap.set_icons_01_)
                .showImageOnLoading(R.mipmap.set_icons_01_)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getItemCount() {
        return interestUsers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }

    public void bindItem(ItemViewHolder holder, int index) {
        // The item layout carries its index so the shared onClick can find the entry.
        holder.itemLayout.setTag(index);
        holder.itemLayout.setOnClickListener(this);
        // Every entry must have a user, and that user an avatar, or this line throws.
        ImageDisplayHelper.displayImage(interestUsers.get(index).getUser().getAvatar().img_url, holder.avatarView, imageOptions);
        // Selection comes from the entry, so a greeted entry stays highlighted whenever its row is
        // rebound.
        holder.rootLayout.setSelected(interestUsers.get(index).isSelect());
    }

    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyler_hello_layout, viewGroup, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        holder.avatarView = (ImageView) v.findViewById(R.id.rciv_recycler);
        holder.rootLayout = (RelativeLayout) v.findViewById(R.id.rl_btn_root);
        return holder;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public RelativeLayout rootLayout;
        /**
         * The root view itself is kept separately as the click target, and its tag holds the bound
         * index.
         */
        RelativeLayout itemLayout;

        public ItemViewHolder(RelativeLayout itemView) {
            super(itemView);
            itemLayout = itemView;
        }
    }


    @Override
    public void onClick(View view) {
        if (CMethod.isGreetExhaust()) {
            ToastUtil.showResToast(R.string.greet_limit);
        } else {
            int position = (Integer) view.getTag();
            User user = interestUsers.get(position).getUser();
            //判断是否发过招呼
            if (user == null || ("1").equals(user.extra)) {
                return;
            }
            String userName = user.getUser_name();
            JSONArray array = new JSONArray();
            array.put(userName);
            //发招呼
            interestUsers.get(position).setSelect(true);
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.show();
            MessageUtils.sayHelloDefault(array,
                    new InterestGreetResponseListener(this, dialog, userName, user),
                    new InterestGreetErrorListener(this, dialog), activity);
        }
    }


}
