/*
 * List adapter for recommended users. Each row shows avatar, nickname, age, province, height,
 * income, the first hobby and the first character tag, plus a greet button. The constructor loads
 * hobby and character name maps, the area table and image options. A button click sends a greeting
 * through MessageUtils with DayGreetResponseListener and GreetErrorListener2, which reach back
 * into this adapter's activity and list. On success the listener sets the user's extra to "1" and
 * calls notifyDataSetChanged, so getView recomputes the button state.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.BaseArea;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ProvinceUtil;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;

public class DayRecommendAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Package-private so the greeting listeners can read the host activity's class and use it as a
     * context.
     */
    Activity activity;
    private DisplayImageOptions imageOptions;
    /**
     * setUsers refills this same list object in place rather than replacing it.
     */
    public List<User> users = new ArrayList<User>();
    private Map<String, String> hobbyNames;
    private Map<String, String> characterNames;
    private BaseArea baseArea;
    public DayRecommendAdapter(Activity activity) {
        this.activity = activity;
        // The flag is true whenever the current user's sex is anything other than "1", including
        // null, and the current user must exist at construction time.
        hobbyNames = CMethod.getHobbyMap(activity,!"1".equals(DateApplication.getCurrentUser().getSex()));
        characterNames = CMethod.getCharacterMap(activity,!"1".equals(DateApplication.getCurrentUser().getSex()));
        baseArea = AreaLoader.loadArea(activity);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.set_icons_01_)
                .showImageOnFail(R.mipmap.set_icons_01_)
                .showImageOnLoading(R.mipmap.set_icons_01_)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    static class DayRecommendViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public TextView ageView;
        public TextView provinceView;
        public TextView heightView;
        public TextView incomeView;
        public TextView hobbyView;
        public TextView characterView;
        public Button helloButton;
    }

    /**
     * extra caches the greet state per user. When it is empty it is filled from CMethod.canGreet:
     * "1" if false, "2" if true. Any value other than "1" returns true without asking again. For
     * "1", canGreet is asked again, so a greeted user becomes greetable again whenever canGreet
     * returns true.
     */
    private boolean isGreetable(User user) {
        if (CMethod.isEmpty(user.extra)) {
            boolean canGreet = CMethod.canGreet(user.getUser_name());
            if(!canGreet){
                user.extra = "1";
            }else{
                user.extra = "2";
            }
        }
        return (!"1".equals(user.extra)) || CMethod.canGreet(user.getUser_name());
    }

    /**
     * The users are copied in, so later changes to the caller's list don't reach the adapter, and
     * a null argument throws from addAll.
     */
    public void setUsers(List<User> users) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayRecommendViewHolder holder = null;
        User user = users.get(position);
        // A new row inflates the layout and caches its views in a holder stored as the view's tag,
        // while a recycled row reuses that holder. Every view below must therefore be set on every
        // call, or values from the row's earlier user would remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.day_recommend_list_item, null);
            holder = new DayRecommendViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
            holder.provinceView = (TextView) convertView.findViewById(R.id.tv_province);
            holder.heightView = (TextView) convertView.findViewById(R.id.tv_height);
            holder.incomeView = (TextView) convertView.findViewById(R.id.tv_income);
            holder.hobbyView = (TextView) convertView.findViewById(R.id.tv_hobby);
            holder.characterView = (TextView) convertView.findViewById(R.id.tv_chracter);
            holder.helloButton = (Button) convertView.findViewById(R.id.btn_hello);
            convertView.setTag(holder);
        } else {
            holder = (DayRecommendViewHolder) convertView.getTag();
        }
        Image avatar = user.getAvatar();
        if (avatar != null && !CMethod.isEmpty(avatar.img_url)) {
            ImageDisplayHelper.displayImage(avatar.img_url, holder.avatarView, imageOptions);
        } else {
            // Cancelling the pending load stops an earlier request for this recycled view from
            // replacing the placeholder later.
            ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
            holder.avatarView.setImageResource(R.mipmap.set_icons_01_);
        }
        holder.nicknameView.setText(!CMethod.isEmpty(user.getNick_name()) ? user.getNick_name() : "");
        // An empty age falls back to the current user's age, for example a current user aged 28
        // shows "28岁".
        holder.ageView.setText(!CMethod.isEmpty(user.getAge()) ? user.getAge() + "岁" : DateApplication.getCurrentUser().getAge() + "岁");
        String curProvince = ProvinceUtil.getCurrentProvince();
        // This text does not depend on the row's user: it is ProvinceUtil's current province, or,
        // when that is empty, the current user's province found by id in the area table.
        holder.provinceView.setText(CMethod.isEmpty(curProvince) ? CMethod.getAreaByID(baseArea, DateApplication.getCurrentUser().getProvince_id(), null,null) : curProvince);
        holder.heightView.setText((!CMethod.isEmpty(user.getUser_height())) ? user.getUser_height() + "cm" : "");
        String income = null;
        if (!CMethod.isEmpty(user.getSalary_id())) {
            income = CMethod.getIncomeByKey(activity, user.getSalary_id());
        }
        holder.incomeView.setText(CMethod.isEmpty(income) ? "" : income);
        // Both tag views are cleared first, because the lookups below set them only when a known
        // key is found.
        holder.hobbyView.setText("");
        holder.characterView.setText("");
        if (!CMethod.isEmpty(user.getHobby_list())) {
            // Only the first comma-separated key is used. For example, "3,7" looks up "3", while
            // ",3" yields an empty first key and leaves the view blank.
            String[] hobbyItems = user.getHobby_list().split(",");
            if (hobbyItems.length > 0) {
                String key = hobbyItems[0];
                if (!CMethod.isEmpty(key) && hobbyNames.containsKey(key)) {
                    String hobby = hobbyNames.get(key);
                    holder.hobbyView.setText(hobby);
                }
            }
        }
        if (!CMethod.isEmpty(user.getCharacter_list())) {
            String[] items = user.getCharacter_list().split(",");
            if (items.length > 0) {
                String key = items[0];
                if (!CMethod.isEmpty(key) && characterNames.containsKey(key)) {
                    String character = characterNames.get(key);
                    holder.characterView.setText(character);
                }
            }
        }

        // The position tag is how the single shared onClick finds this row's user.
        holder.helloButton.setTag(position);
        holder.helloButton.setOnClickListener(this);
        holder.helloButton.setEnabled(isGreetable(user));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // When the greeting quota is used up, only a toast is shown and no request is sent.
        if (CMethod.isGreetExhaust()) {
            ToastUtil.showResToast(R.string.greet_limit);
        } else {
            // The tag was set at bind time, so the users list must still hold that position when
            // the click arrives.
            int position = (Integer) v.getTag();
            User user = users.get(position);

            // The recipient list is a JSON array holding this one user name.
            JSONArray array = new JSONArray();
            array.put(user.getUser_name());

            final	LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.showMessage(R.string.greeting);

            // The dialog is passed to both listeners, which are responsible for dismissing it.
            MessageUtils.sayHelloDefault(
                    array,
                    new DayGreetResponseListener(this,user,loadingDialog),
                    new GreetErrorListener2(this,loadingDialog),
                    activity);
        }
    }

}
