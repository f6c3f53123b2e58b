/*
 * List adapter that draws one row per entry of a list of OtherSeeMe users. A row shows the avatar,
 * nickname, age, province, height, income, first hobby and first character trait, plus a hello
 * button. Rows reuse views through a SearchViewHolder kept in the view's tag, so each bind sets
 * every view state it uses again. Each bind also attaches a fresh GreetClickListener to the hello
 * button; that listener's response callback marks a greeted user through user.extra, which
 * isGreetable reads on the next redraw.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

import net.tellefen.date.AreaLoader;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.ProvinceUtil;
import net.tellefen.tcdsy.R;

public class SearchAdapter2 extends BaseAdapter {
    /**
     * Backing list, owned by the caller and read by position. Entries are passed to isGreetable as
     * User, so OtherSeeMe is a User subtype.
     */
    List<OtherSeeMe> users;
    /**
     * Must be an Activity, because the greet listeners cast it to one for the loading dialog and
     * the request.
     */
    Context context;
    private DisplayImageOptions imageOptions;

    public SearchAdapter2(Context context, List<OtherSeeMe> users) {
        this.context = context;
        this.users = users;

        // The same placeholder icon covers a missing URL, a failed load and the time while
        // loading; loaded images are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.set_icons_01_).showImageOnFail(R.mipmap.set_icons_01_).showImageOnLoading(R.mipmap.set_icons_01_).cacheInMemory(true).cacheOnDisk(true).build();

    }


    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int i) {
        return this.users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OtherSeeMe item = this.users.get(i);
        SearchViewHolder searchViewHolder;
        if (view == null) {
            searchViewHolder = new SearchViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.search_list_item, null);
            searchViewHolder.headPhoto = (RoundedImageView) view.findViewById(R.id.search_list_item_user_headphoto);
            searchViewHolder.nickname = (TextView) view.findViewById(R.id.search_list_item_user_nickname);
            searchViewHolder.vipIcon = (ImageView) view.findViewById(R.id.search_list_item_user_vip);
            searchViewHolder.age = (TextView) view.findViewById(R.id.search_list_item_user_age);
            searchViewHolder.area = (TextView) view.findViewById(R.id.search_list_item_user_area);
            searchViewHolder.height = (TextView) view.findViewById(R.id.search_list_item_user_height);
            searchViewHolder.income = (TextView) view.findViewById(R.id.search_list_item_user_income);
            searchViewHolder.hobby = (TextView) view.findViewById(R.id.search_list_item_user_hobby);
            searchViewHolder.character = (TextView) view.findViewById(R.id.search_list_item_user_chracter);
            searchViewHolder.helloButton = (Button) view.findViewById(R.id.search_list_item_user_hello);
            searchViewHolder.lineTips = (TextView) view.findViewById(R.id.line_tips_11);
            // The tips line is hidden only when the view is first created, and later binds never
            // show it.
            searchViewHolder.lineTips.setVisibility(View.GONE);
            view.setTag(searchViewHolder);
        } else {
            searchViewHolder = (SearchViewHolder) view.getTag();
        }
        searchViewHolder.helloButton.setTag(Integer.valueOf(i));
        // When CMethod.isEmptyOrZero rejects the URL, the placeholder is set directly rather than
        // through the image loader.
        if (!CMethod.isEmptyOrZero(item.img_url)) {
            ImageDisplayHelper.displayImage(item.img_url,searchViewHolder.headPhoto,imageOptions);
        } else {
            searchViewHolder.headPhoto.setImageResource(R.mipmap.set_icons_01_);
        }
        // An empty nickname falls back to a title by sex: 先生 for sex "1", and 女士 for any other
        // value, including null.
        if (TextUtils.isEmpty(item.getNick_name())) {
            if ("1".equals(item.getSex())) {
                searchViewHolder.nickname.setText("先生");
            } else {
                searchViewHolder.nickname.setText("女士");
            }
        } else {
            searchViewHolder.nickname.setText(item.getNick_name());
        }
        // The VIP icon depends only on position: rows 0 to 9 show it, and later rows hide it but
        // keep its space (INVISIBLE, not GONE).
        if (i < 10) {
            searchViewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            searchViewHolder.vipIcon.setVisibility(View.INVISIBLE);
        }
        if (CMethod.isEmpty(item.getHobby_list())) {
            searchViewHolder.hobby.setVisibility(View.INVISIBLE);
        } else {
            searchViewHolder.hobby.setVisibility(View.VISIBLE);
            try {
                // The hobby list is parsed as a JSON array, and only its first key is shown
                // through CMethod.getHobbyByKey; an empty array gives optString(0) an empty
                // string. Text that is not a JSON array is shown as it is.
                searchViewHolder.hobby.setText(CMethod.getHobbyByKey(this.context, new JSONArray(item.getHobby_list()).optString(0)));
            } catch (JSONException e) {
                searchViewHolder.hobby.setText(item.getHobby_list());
            }
        }
        if (CMethod.isEmpty(item.getCharacter_list())) {
            searchViewHolder.character.setVisibility(View.INVISIBLE);
        } else {
            searchViewHolder.character.setVisibility(View.VISIBLE);
            try {
                // Same handling for the character list, whose lookup also takes whether the user's
                // sex is "1".
                searchViewHolder.character.setText(CMethod.getCharacterByKey(this.context, new JSONArray(item.getCharacter_list()).optString(0), "1".equals(item.getSex())));
            } catch (JSONException e) {
                searchViewHolder.character.setText(item.getCharacter_list());
            }
        }
        searchViewHolder.income.setText(CMethod.getIncomeByKey(this.context, item.getSalary_id()));
        searchViewHolder.age.setText(item.getAge() + "岁");
        String str = "";
        // Only the province name is shown, with its suffix stripped by ProvinceUtil. A province id
        // that CMethod.isEmptyOrZero rejects leaves the area empty, which also clears text left
        // from a recycled row.
        if (!CMethod.isEmptyOrZero(item.getProvince_id())) {
            str = ProvinceUtil.stripProvinceSuffix(CMethod.getAreaByID(AreaLoader.loadArea(this.context), item.getProvince_id(), null, null));
        }
        searchViewHolder.area.setText(str);
        searchViewHolder.height.setText(item.getUser_height() + "cm");
        setHelloClickListener(searchViewHolder, i, view);
        // A disabled button ignores clicks, so the greet listener set above only fires for users
        // isGreetable accepts.
        searchViewHolder.helloButton.setEnabled(isGreetable(item));
        return view;
    }

    private void setHelloClickListener(SearchViewHolder holder, int position, View itemView) {
        holder.helloButton.setOnClickListener(new GreetClickListener(this, position, itemView));
    }

    // Caches the greet state in user.extra: "1" = already greeted, "2" = greetable
    private boolean isGreetable(User user) {
        // The cache is filled only on a user's first bind: "1" when CMethod.canGreet refuses, and
        // "2" otherwise.
        if (CMethod.isEmpty(user.extra)) {
            if (!CMethod.canGreet(user.getUser_name())) {
                user.extra = "1";
            } else {
                user.extra = "2";
            }
        }
        // A "2" returns true without asking canGreet again. A "1" asks canGreet on every bind, so
        // a refused or just-greeted user can become greetable later.
        return !"1".equals(user.extra) || CMethod.canGreet(user.getUser_name());
    }

    /**
     * Views of one row, looked up once per inflated view and kept in its tag.
     */
    class SearchViewHolder {
        RoundedImageView headPhoto;
        TextView nickname;
        ImageView vipIcon;
        TextView age;
        TextView area;
        TextView height;
        TextView income;
        TextView hobby;
        TextView character;
        Button helloButton;
        TextView lineTips;

    }
}
