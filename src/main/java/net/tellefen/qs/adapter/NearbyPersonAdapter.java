/*
 * Drives the nearby-person list. appendUsers turns each user's salary id, hobby list and character
 * list into display text before adding the users. getView binds a recycled row and enables its
 * hello button, and onClick sends a greeting for that row's user. init must run before the list is
 * drawn, because it sets the distance format, the viewer's sex and the remove listener.
 * GreetListener and GreetErrorListener3 answer the greeting, reading activity and removeListener
 * from this adapter.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.OnRemoveUserListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;

public class NearbyPersonAdapter extends BaseAdapter implements View.OnClickListener {

    private boolean viewerMale;

    private DecimalFormat distanceFormat;
    Activity activity;
    OnRemoveUserListener removeListener;
    private int lastPosition = -1;
    /**
     * Public and read by index in getView and onClick; appendUsers is the only method here that
     * adds to it.
     */
    public List<User> users = new ArrayList<>();

    private List<User> viewedUsers = new ArrayList<>();

    public NearbyPersonAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The parameter shadows the users field, so the loop works on the incoming list and only the
     * last line touches the adapter's list. Each incoming User is changed in place: its salary id
     * becomes income text, and its hobby and character JSON key arrays become the text for their
     * first key only.
     */
    public void appendUsers(List<User> users) {
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            String salarayId = user.getSalary_id();
            if (!CMethod.isEmpty(salarayId))
                users.get(i).setSalary_id(CMethod
                        .getIncomeByKey(activity, salarayId));

            String hobbyId = user.getHobby_list();
            try {
                StringBuffer hobbyBufer = new StringBuffer();
                JSONArray hobbyJsonArray = new JSONArray(hobbyId);
                // The bound of 1 reads only index 0, so ["3","5"] becomes the text for key 3. An
                // empty array makes getString(0) throw a JSONException, which is caught and leaves
                // the hobby list unchanged.
                for (int j = 0; j < 1; j++) {
                    String key = hobbyJsonArray.getString(j);
                    String hobby = CMethod.getHobbyByKey(activity, key);
                    hobbyBufer.append(hobby).append(",");

                }
                // Drops the comma appended after the single entry, so the result holds no
                // separator.
                hobbyBufer.deleteCharAt(hobbyBufer.length() - 1);
                users.get(i).setHobby_list(hobbyBufer.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String characterId = user.getCharacter_list();
            try {
                StringBuffer characterBufer = new StringBuffer();
                JSONArray characterJsonArray = new JSONArray(characterId);
                for (int j = 0; j < 1; j++) {
                    String key = characterJsonArray.getString(j);
                    // The lookup flag is true when the listed user's sex is "1", unlike
                    // SeeMeAdapter, which passes the inverse of the viewer's sex.
                    String character = CMethod.getCharacterByKey(activity, key,
                            user.getSex().equals("1") ? true : false);
                    characterBufer.append(character).append(",");
                }
                characterBufer.deleteCharAt(characterBufer.length() - 1);
                users.get(i).setCharacter_list(characterBufer.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.users.addAll(users);
    }


    /**
     * Must be called before rows are drawn, since getView formats distances of 1000 m or more with
     * distanceFormat, which is null until here. "####.00" prints two decimals with half-even
     * rounding, so 1234 m becomes "1.23 km".
     */
    public void init(OnRemoveUserListener removeListener) {
        this.removeListener = removeListener;
        distanceFormat = new DecimalFormat("####.00");
        User currentUser = DateApplication.getCurrentUser();
        viewerMale = "1".equals(currentUser.getSex());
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

    /**
     * Fills in extra the first time a user is checked, then decides the button state. Traced: an
     * empty extra with canGreet false becomes "1" and the button is disabled. Extra "2" always
     * enables the button. Extra "1" enables it only while canGreet is true.
     */
    private boolean isGreetable(User user) {
        // 未设置 extra 时按能否打招呼补上：1 不可打，2 可打
        if (CMethod.isEmpty(user.extra)) {
            if (!CMethod.canGreet(user.getUser_name())) {
                user.extra = "1";
            } else {
                user.extra = "2";
            }
        }
        // extra 为 1 时仅在仍可打招呼时启用
        return !"1".equals(user.extra)
                || CMethod.canGreet(user.getUser_name());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        User user = users.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.nearby_person_list_item, null);
            holder = new ViewHolder();
            holder.headPhoto = (RoundedImageView) convertView
                    .findViewById(R.id.iv_nearby_person_item_headphoto);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.tv_nearby_person_item_nickname);
            holder.age = (TextView) convertView
                    .findViewById(R.id.tv_nearby_person_item_age);
            holder.height = (TextView) convertView
                    .findViewById(R.id.tv_nearby_person_item_height);
            holder.income = (TextView) convertView
                    .findViewById(R.id.tv_nearby_person_item_income);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.tv_nearby_person_item_distance);

            holder.hobby = (TextView) convertView
                    .findViewById(R.id.tv_nearby_person_item_hobby);
            holder.character = (TextView) convertView
                    .findViewById(R.id.tv_nearby_person_item_chracter);
            holder.helloButton = (Button) convertView
                    .findViewById(R.id.search_list_item_user_hello);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A male viewer gets the girl placeholder; it is set as background so that a loaded avatar
        // is drawn over it.
        holder.headPhoto
                .setBackgroundResource(viewerMale ? R.mipmap.my_space_vist_girl
                        : R.mipmap.my_space_vist_man);
        Image avatar = user.getAvatar();
        if (avatar != null && !TextUtils.isEmpty(avatar.img_url)) {
            ImageLoader2.loadSquareImage(activity, avatar.img_url, holder.headPhoto);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous user's avatar.
            holder.headPhoto.setImageDrawable(null);
        }
        holder.nickname.setText(TextUtils.isEmpty(user.getNick_name()) ? ""
                : user.getNick_name());
        holder.age.setText(TextUtils.isEmpty(user.getAge()) ? ""
                : (user.getAge() + "岁"));
        holder.height
                .setText(TextUtils.isEmpty(user.getUser_height()) ? ""
                        : ((user.getUser_height()) + "cm"));

        holder.income.setText(user.getSalary_id());

        // Cleared first so that a missing, unparsable or non-positive distance leaves the field
        // blank rather than showing the recycled row's value.
        holder.distance.setText("");

        if (!CMethod.isEmpty(user.getDistance()))
            try {
                double distance = Double.parseDouble(user.getDistance());

                // Below 1000 the value is truncated to whole metres, so 999.7 shows " 999 m". From
                // 1000 on it is shown in kilometres, so 2500 shows " 2.50 km".
                if (distance > 0)
                    if (distance < 1000) {
                        holder.distance.setText(" " + (int) distance + " m");

                    } else {
                        holder.distance.setText(" "
                                + distanceFormat.format((distance / 1000))
                                + " km");

                    }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        if (CMethod.isEmpty(user.getHobby_list())) {
            holder.hobby.setVisibility(View.INVISIBLE);
        } else {
            holder.hobby.setVisibility(View.VISIBLE);
            holder.hobby.setText("" + user.getHobby_list());
        }

        if (CMethod.isEmpty(user.getCharacter_list())) {
            holder.character.setVisibility(View.INVISIBLE);
        } else {
            holder.character.setVisibility(View.VISIBLE);
            holder.character.setText("" + user.getCharacter_list());
        }

        // onClick finds the user through this position, so the tag must be reset on every bind of
        // a recycled button.
        holder.helloButton.setTag(position);
        holder.helloButton.setOnClickListener(this);
        holder.helloButton.setEnabled(isGreetable(user));

        if (position > lastPosition) {
            if (viewedUsers.size() < 21) {
                viewedUsers.add(user);
            }
        } else if (position < lastPosition) {

        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_list_item_user_hello:
                // When the greeting allowance is used up, the limit toast is shown and no request
                // or dialog is created.
                if(CMethod.isGreetExhaust()){
                    ToastUtil.showResToast(R.string.greet_limit);
                    return;
                }
                int pos = (Integer) view.getTag();
                final User user = users.get(pos);

                JSONArray hellos = new JSONArray();
                hellos.put(user.getUser_name());

                // The dialog is handed to both callbacks, which dismiss it whichever way the
                // request ends.
                final LoadingDialog dialog = new LoadingDialog(activity);
                dialog.showMessage(R.string.greeting);
                MessageUtils.sayHelloDefault(hellos, new GreetListener(this, user, dialog), new GreetErrorListener3(this, dialog), activity);
            break;
        }
    }

    static class ViewHolder {

        public RoundedImageView headPhoto;
        public TextView nickname;
        public TextView age;
        public TextView height;
        public TextView income;
        public TextView distance;
        public TextView hobby;
        public TextView character;
        public Button helloButton;
    }
}
