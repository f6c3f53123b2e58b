/*
 * Shows the users who viewed the current user. setData replaces the shown list, and getView fills
 * a recycled row and marks each new entry as seen, both in memory and in the local EntityDao
 * cache. onClick sends a greeting that SeeMeGreetListener or SeeMeGreetErrorListener answers. The
 * constructor reads the viewer's sex, loads area data for province lookups and opens the cache, so
 * the current user and the user session must already exist.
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
import java.util.List;

import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.BaseArea;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SeeMeAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * True when the current user's sex is "1". It picks the placeholder image, the fallback title
     * and the character lookup flag.
     */
    private final boolean viewerMale;

    private final BaseArea area;

    private final EntityDao<OtherSeeMe> dao;
    Activity activity;
    private List<OtherSeeMe> seeMeList = new ArrayList<OtherSeeMe>();

    /**
     * A null or empty list is ignored, so the rows already shown stay; any other list replaces the
     * contents and redraws.
     */
    public void setData(List<OtherSeeMe> jsonList) {
        if (jsonList != null && jsonList.size() > 0) {
            seeMeList.clear();
            seeMeList.addAll(jsonList);
            notifyDataSetChanged();
        }
    }

    public SeeMeAdapter(Activity activity) {
        this.activity = activity;
        // getSex() is dereferenced directly, so the current user must have a sex set.
        viewerMale = DateApplication.getCurrentUser().getSex().equals("1");
        area = AreaLoader.loadArea(this.activity);
        dao = new EntityDao<OtherSeeMe>(DateApplication.getUserSession(),
                OtherSeeMe.class);
    }

    @Override
    public int getCount() {
        return seeMeList.size();
    }

    @Override
    public Object getItem(int position) {
        return seeMeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Same rule as NearbyPersonAdapter.isGreetable, kept in isExtra. An empty value becomes "1" or
     * "2" according to canGreet, and "1" disables the button unless canGreet is true.
     */
    private boolean isGreetable(OtherSeeMe otherSeeMe) {
        if (CMethod.isEmpty(otherSeeMe.getIsExtra())) {
            if (!CMethod.canGreet(otherSeeMe.getUser_name())) {
                otherSeeMe.setIsExtra("1");
            } else {
                otherSeeMe.setIsExtra("2");
            }
        }
        return !"1".equals(otherSeeMe.getIsExtra())
                || CMethod.canGreet(otherSeeMe.getUser_name());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OtherSeeMe otherSeeMe = seeMeList.get(position);
        final SeeMeViewHolder holder;
        if (convertView == null) {
            holder = new SeeMeViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.search_list_item, null);

            holder.headPhoto = (RoundedImageView) convertView
                    .findViewById(R.id.search_list_item_user_headphoto);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_nickname);
            holder.vip = (ImageView) convertView
                    .findViewById(R.id.search_list_item_user_vip);
            holder.age = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_age);
            holder.area = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_area);
            holder.photos = (TextView) convertView
                    .findViewById(R.id.search_list_item_user_photos);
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
            holder = (SeeMeViewHolder) convertView.getTag();
        }
        holder.helloButton.setTag(position);

        // The placeholder is set first, and the loader replaces it when an image URL is present.
        if (viewerMale) {
            holder.headPhoto.setImageResource(R.mipmap.my_space_vist_girl);
        } else {
            holder.headPhoto.setImageResource(R.mipmap.my_space_vist_man);
        }
        // When isEmptyOrZero holds for the URL, the placeholder stays.
        if ((otherSeeMe.getImg_url() != null)
                && (!CMethod.isEmptyOrZero(otherSeeMe.getImg_url()))) {
            ImageLoader2.loadSquareImage(activity, otherSeeMe.getImg_url(),
                    holder.headPhoto);
        }

        // Without a usable nickname, the row falls back to a title chosen by the viewer's sex: a
        // female viewer sees "先生" and a male viewer sees "女士".
        if (CMethod.isEmptyOrZero(otherSeeMe.getNick_name())) {
            if (!viewerMale) {
                holder.nickname.setText("先生");
            } else {
                holder.nickname.setText("女士");
            }
        } else {
            holder.nickname.setText(otherSeeMe.getNick_name());
        }


        // Age and height show "保密" instead of a number when isEmptyOrZero holds for them.
        if (!CMethod.isEmptyOrZero(otherSeeMe.getAge())) {
            holder.age.setText(otherSeeMe.getAge() + "岁");
        }else {
            holder.age.setText("保密");
        }
        if (!CMethod.isEmptyOrZero(otherSeeMe.getUser_height())) {
            holder.height.setText(otherSeeMe.getUser_height() + "cm");
        }else {
            holder.height.setText("保密");
        }

        // The VIP badge is shown only for is_vip "2"; INVISIBLE keeps its space in the row.
        if (!CMethod.isEmptyOrZero(otherSeeMe.getIs_vip())
                && otherSeeMe.getIs_vip().equals("2")) {
            holder.vip.setVisibility(View.VISIBLE);
        } else {
            holder.vip.setVisibility(View.INVISIBLE);
        }


        // Defaults to "0". A positive count replaces it and shows the view, while an empty or zero
        // count hides the view with GONE. Integer.parseInt throws on non-numeric text, and nothing
        // here catches that.
        holder.photos.setText("0");
        if (!CMethod.isEmptyOrZero(otherSeeMe.getImage_count())) {
            if (Integer.parseInt(otherSeeMe.getImage_count()) > 0) {
                holder.photos.setText(otherSeeMe.getImage_count());
                holder.photos.setVisibility(View.VISIBLE);
            }
        }else {
            holder.photos.setVisibility(View.GONE);

        }

        // Both lists are parsed inside one try, so a JSONException in the character list also
        // skips the hobby block and leaves the hobby view as the recycled row had it.
        try {
            if (!TextUtils.isEmpty(otherSeeMe.getCharacter_list())) {
                StringBuffer str = new StringBuffer();
                JSONArray character_list = new JSONArray(otherSeeMe.getCharacter_list());
                // Only index 0 is read, and an empty array makes get(0) throw the JSONException
                // caught below. The lookup flag is the inverse of viewerMale.
                for (int i = 0; i < 1; i++) {
                    String key = character_list.get(i).toString();
                    String character = CMethod.getCharacterByKey(activity,
                            key, !viewerMale);
                    // A failed lookup leaves the text empty, while the view is still made visible.
                    if (!CMethod.isEmptyOrZero(character))
                        str.append(character);
                }
                holder.character.setVisibility(View.VISIBLE);
                holder.character.setText(str.toString());
            } else {
                holder.character.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(otherSeeMe.getHobby_list())) {
                JSONArray hobby_list = new JSONArray(otherSeeMe.getHobby_list());
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < 1; i++) {
                    String key = hobby_list.get(i).toString();
                    String hobby = CMethod.getHobbyByKey(activity, key);
                    if (!CMethod.isEmpty(hobby))
                        str.append(hobby);
                }
                holder.hobby.setVisibility(View.VISIBLE);
                holder.hobby.setText("" + str.toString());
            } else {
                holder.hobby.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The income text is cleared when the lookup returns nothing.
        String income = CMethod.getIncomeByKey(activity, otherSeeMe.getSalary_id());
        if (!CMethod.isEmpty(income)) {
            holder.income.setText(income);
        } else {
            holder.income.setText("");
        }

        // A usable province name wins; otherwise the name is looked up in the area data by
        // province id, with the other two arguments null.
        if (!CMethod.isEmptyOrZero(otherSeeMe.getProvince_name())) {
            holder.area.setText(otherSeeMe.getProvince_name());
        } else {
            holder.area.setText(CMethod.getAreaByID(area,
                    otherSeeMe.getProvince_id(), null, null));
        }


        // The button gets its listener, its position tag and its enabled state, but the last line
        // of this group always hides it.
        holder.helloButton.setOnClickListener(this);
        holder.helloButton.setTag(position);
        holder.helloButton.setEnabled(isGreetable(otherSeeMe));
        holder.helloButton.setVisibility(View.INVISIBLE);
        // 标记为已读，并同步到本地缓存
        if (otherSeeMe.isNew()) {
            // Only the first cached record with the same user_name is updated, and no match leaves
            // the cache untouched. The query runs inside getView, on the thread that draws the
            // list.
            otherSeeMe.setIsNew("1");
            List<OtherSeeMe> cachedList = dao.queryByField("user_name",
                    otherSeeMe.getUser_name());
            if (cachedList != null && cachedList.size() > 0) {
                OtherSeeMe cachedSeeMe = cachedList.get(0);
                cachedSeeMe.setIsNew("1");
                dao.update(cachedSeeMe);
            }
        }
        return convertView;
    }


    @Override
    public void onClick(View view) {
        // Unlike NearbyPersonAdapter, the view id is not checked, so any view given this listener
        // triggers a greeting. The limit check comes first and stops before any request is sent.
        if(CMethod.isGreetExhaust()){
            ToastUtil.showResToast(R.string.greet_limit);
            return;
        }
        // The position comes from the tag that getView set on the button.
        int pos = (Integer) view.getTag();
        final OtherSeeMe otherSeeMe = seeMeList.get(pos);
        JSONArray hellos = new JSONArray();
        hellos.put(otherSeeMe.getUser_name());
        final LoadingDialog dialog = new LoadingDialog(activity);
        // The dialog is shown with no message and is dismissed by whichever callback answers.
        dialog.show();
        MessageUtils.sayHelloDefault(hellos, new SeeMeGreetListener(this,
                dialog, otherSeeMe), new SeeMeGreetErrorListener(this, dialog), activity);
    }

    /**
     * Inner holder, one per inflated row, stored in the row's tag.
     */
    class SeeMeViewHolder {

        RoundedImageView headPhoto;
        TextView nickname;
        ImageView vip;
        TextView age;
        TextView height;
        TextView income;
        TextView area;
        TextView photos;
        TextView hobby;
        TextView character;
        Button helloButton;
    }
}
