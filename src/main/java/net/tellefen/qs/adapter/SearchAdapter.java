/*
 * Backs a list of search results with a greet button per row. addUsers rewrites each incoming User
 * in place before storing it: the salary key becomes an income label, and the first hobby and
 * character keys become display names, so getView can show these fields directly. The adapter
 * handles greet clicks itself, creating a fresh loading dialog per request and disabling the
 * tapped button. SearchGreetListener and SearchGreetErrorListener read this adapter's activity,
 * re-enable the button on error, and on success mark the User greeted and refresh the list. The
 * users list is public and can also be changed from outside.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ProvinceUtil;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAdapter extends BaseAdapter implements View.OnClickListener {

    public SearchAdapter(Activity activity) {
        super();
        this.activity = activity;
        interestNames = new HashMap<>();
        // Runs in the constructor, so the current user and the asset file must be available when
        // the adapter is created.
        loadInterestNames();
    }

    Activity activity;
    public List<User> users = new ArrayList<>();
    /**
     * Raw Map keyed by the id string of each entry under "interset", with its name as the value.
     */
    Map interestNames;
    private boolean isMale;

    private void loadInterestNames() {
        // isMale follows the current user's sex being "1" and selects the placeholder background
        // in getView.
        isMale = DateApplication.getCurrentUser().getSex().equals("1");
        String fileName;
        fileName = "kvs_male.txt";
        String kvsJson = CMethod.getFromAssets(activity, fileName);

        JSONObject object;
        // A parse error is logged and leaves the map empty or partly filled; the adapter still
        // works.
        try {
            object = new JSONObject(kvsJson);
            JSONArray array = object.getJSONArray("interset");
            for (int i = 0; i < array.length(); i++) {
                JSONObject objz = (JSONObject) array.get(i);
                interestNames.put(objz.getString("id"), objz.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    class SearchViewHolder {
        RoundedImageView headImage;
        TextView nickname;
        ImageView vipIcon;
        TextView age;
        TextView area;
        TextView height;
        TextView income;
        TextView hobby;
        TextView character;
        Button helloButton;
    }

    /**
     * Same rule as RecommendAdapter.isGreetable: an empty extra is filled once with "1" (cannot
     * greet) or "2" (can greet), and a "1" user is enabled only if canGreet now returns true.
     */
    private boolean isGreetable(User user) {
        if (CMethod.isEmpty(user.extra)) {
            if (!CMethod.canGreet(user.getUser_name())) {
                user.extra = "1";
            } else {
                user.extra = "2";
            }
        }
        return !"1".equals(user.extra) || CMethod.canGreet(user.getUser_name());
    }

    /**
     * Changes the passed User objects themselves, so passing the same objects a second time would
     * feed display labels back in as lookup keys.
     */
    public void addUsers(List<User> lusers) {
        for (int i = 0; i < lusers.size(); i++) {
            User user = lusers.get(i);
            // get income table
            String currentItem;
            currentItem = user.getSalary_id();
            // Only non-empty salary keys are replaced by their income label.
            if (!CMethod.isEmpty(currentItem)) {
                currentItem = CMethod.getIncomeByKey(activity, currentItem);
                lusers.get(i).setSalary_id(currentItem);
            }
            // The hobby list is a JSON array string of keys, and only index 0 is converted: for
            // example ["3","7"] becomes the name for "3" alone. An empty array or a non-array
            // string throws JSONException, which is logged and leaves the raw string in place.
            if (user.getHobby_list() != null)
                try {
                    currentItem = user.getHobby_list();
                    StringBuffer buffer = new StringBuffer();
                    JSONArray array = new JSONArray(currentItem);
                    for (int j = 0; j < 1; j++) {
                        String key = array.getString(j);
                        String hobby = CMethod.getHobbyByKey(activity, key);
                        buffer.append(hobby).append(",");
                    }
                    // Drops the comma appended after the last name.
                    buffer.deleteCharAt(buffer.length() - 1);
                    lusers.get(i).setHobby_list(buffer.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            if (user.getCharacter_list() != null) {
                try {
                    currentItem = user.getCharacter_list();
                    StringBuffer buffer = new StringBuffer();
                    JSONArray array = new JSONArray(currentItem);
                    for (int j = 0; j < 1; j++) {
                        String key = array.getString(j);
                        // The lookup is told whether the listed user's own sex is "1".
                        String character = CMethod.getCharacterByKey(activity, key, user.getSex().equals("1"));
                        buffer.append(character).append(",");
                    }
                    buffer.deleteCharAt(buffer.length() - 1);
                    lusers.get(i).setCharacter_list(buffer.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }
        // Users are appended only after conversion; callers call notifyDataSetChanged themselves.
        users.addAll(lusers);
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
        User user = users.get(position);
        SearchViewHolder holder = null;
        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.search_list_item, null);
            holder.headImage = (RoundedImageView) convertView
                    .findViewById(R.id.search_list_item_user_headphoto);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_nickname);
            holder.vipIcon = (ImageView) convertView
                    .findViewById(R.id.search_list_item_user_vip);
            holder.age = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_age);
            holder.area = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_area);
            holder.height = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_height);
            holder.income = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_income);
            holder.hobby = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_hobby);
            holder.character = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_chracter);
            holder.helloButton = (Button) convertView
                    .findViewById(R.id.search_list_item_user_hello);

            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        // The button's tag is the row position, which onClick uses to find the User.
        holder.helloButton.setTag(position);
        Image image = user.getAvatar();
        holder.headImage.setBackgroundResource(isMale ? R.mipmap.my_space_vist_girl : R.mipmap.my_space_vist_man);
        // 设置头像
        if (image != null && !CMethod.isEmptyOrZero(image.img_url))
            ImageLoader2.loadSquareImage(activity, image.img_url, holder.headImage);
        else
            holder.headImage.setImageDrawable(null);

        String nick = user.getNick_name();
        // Without a nickname, a generic form of address is shown, chosen by the listed user's sex.
        if (TextUtils.isEmpty(nick)) {
            // 男
            if ("1".equals(user.getSex())) {
                holder.nickname.setText("先生");
            } else {
                holder.nickname.setText("女士");
            }
        } else
            holder.nickname.setText(user.getNick_name());
        // Depends on list position, not on any user field, so the icon follows the ordering of the
        // list.
        if (position < 10) {
            // 前10个人加V
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            // 设为不可见
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
        if (CMethod.isEmpty(user.getHobby_list())) {
            holder.hobby.setVisibility(View.INVISIBLE);
        } else {
            holder.hobby.setVisibility(View.VISIBLE);
            holder.hobby.setText(user.getHobby_list());
        }

        if (CMethod.isEmpty(user.getCharacter_list())) {
            holder.character.setVisibility(View.INVISIBLE);
        } else {
            holder.character.setVisibility(View.VISIBLE);
            holder.character.setText(user.getCharacter_list());
        }
        // Shows the income label that addUsers stored in salary_id.
        holder.income.setText(user.getSalary_id());
        holder.age.setText(user.getAge()+ "岁");

        String area = "";
        // Only the province is resolved, with null passed for the other two levels, and then the
        // province suffix is stripped for a short area label.
        if (!CMethod.isEmptyOrZero(user.getProvince_id())) {
            area = CMethod.getAreaByID(AreaLoader.loadArea(activity), user.getProvince_id(),
                    null, null);
            area = ProvinceUtil.stripProvinceSuffix(area);
        }
        holder.area.setText(area);
        holder.height.setText(user.getUser_height() + "cm");
        holder.helloButton.setOnClickListener(this);
        holder.helloButton.setTag(position);
        // Recomputed on each bind; onClick disables the button while a request runs, and the
        // rebind after a success sets it again from isGreetable.
        holder.helloButton.setEnabled(isGreetable(user));
        return convertView;
    }

    /**
     * Only greet buttons use this listener. The limit check runs first. Then the User at the
     * tapped position is greeted with a dialog of its own. The button is disabled so it cannot be
     * tapped again until an error path re-enables it or a rebind after success sets it from
     * isGreetable.
     */
    @Override
    public void onClick(View v) {
        if (CMethod.isGreetExhaust()) {
            ToastUtil.showResToast(R.string.greet_limit);
            return;
        }

        int position = (int) v.getTag();
        User user = users.get(position);
        JSONArray array = new JSONArray();
        array.put(user.getUser_name());
        LoadingDialog progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        // v is the clicked button, and View.findViewById returns the view itself when its own id
        // matches, so this yields the same button.
        Button helloButton = (Button) v.findViewById(R.id.search_list_item_user_hello);
        helloButton.setEnabled(false);
        MessageUtils.sayHelloDefault(array,
                new SearchGreetListener(this, progressDialog, user, helloButton),
                new SearchGreetErrorListener(this, progressDialog, helloButton), activity);
    }
}
