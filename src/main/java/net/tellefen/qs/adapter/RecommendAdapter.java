/*
 * Backs a list of recommended users, where each row shows avatar, nickname, distance, height, age,
 * hobbies, zodiac and education, plus a greet button. The adapter is itself the click listener for
 * both the button and the whole row, and tells them apart by view id. A greet click checks the
 * greeting limit, shows the shared loading dialog and sends the request. GreetResponseListener3
 * and GreetErrorListener5 read this adapter's activity and progressDialog, so those fields are
 * package-visible. addUser and clearUsers do not refresh the view, so callers call
 * notifyDataSetChanged themselves.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.tellefen.date.DateApplication;
import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.OnUserClickListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;

public class RecommendAdapter extends BaseAdapter implements View.OnClickListener {

    public RecommendAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.progressDialog = new LoadingDialog(activity);
        distanceFormat = new DecimalFormat("###0.00");
        // Read once at construction, so a current user must exist by then; "1" sets isMale, which
        // picks one of two placeholder backgrounds in getView.
        isMale = "1".equals(DateApplication.getCurrentUser().getSex());
    }

    private ArrayList<User> users = new ArrayList<>();
    Activity activity;
    /**
     * One dialog instance serves every row: greetUser shows it and the greet listeners dismiss it
     * when the request ends.
     */
    LoadingDialog progressDialog;
    private OnUserClickListener clickListener;
    private DecimalFormat distanceFormat;
    private boolean isMale;

    static class RecommendViewHolder {
        public RoundedImageView headImage;
        public TextView distance;
        public TextView nickname;
        public TextView height;
        public TextView education;
        public TextView age;
        public TextView zodiac;
        public TextView interest;
        public Button sayHiButton;
    }

    private void greetUser(View v) {
        // The limit check comes first, so no dialog and no request are started once greetings are
        // exhausted.
        if (CMethod.isGreetExhaust()) {
            ToastUtil.showResToast(R.string.greet_limit);
            return;
        }

        // getView attached the row's User to the button as its tag; a null tag does nothing.
        final User user = (User) v.getTag();
        if (null != user) {
            // sayHelloDefault takes a JSON array of user names, which here holds only this one
            // name.
            JSONArray array = new JSONArray();
            array.put(user.getUser_name());
            progressDialog.showMessage(R.string.greeting);
            MessageUtils.sayHelloDefault(array, new GreetResponseListener3(this, user),
                    new GreetErrorListener5(this), activity);
        }
    }

    private void showAlreadyGreeted() {
        ToastUtil.showToast("已打过招呼");
    }

    /**
     * Caches the greet state in user.extra: "1" means already greeted and "2" means greetable,
     * filled from canGreet only while extra is empty. A "2" user is always enabled without asking
     * canGreet again. A "1" user, including one just marked by a successful greeting, is enabled
     * only if canGreet now returns true.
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

    public void clearUsers() {
        users.clear();
    }

    public void addUser(User user) {
        users.add(user);
    }

    public void setOnUserClickListener(OnUserClickListener l) {
        clickListener = l;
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
        // Ids are just positions, so they change when the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = users.get(position);
        RecommendViewHolder holder;
        // Rows are recycled: the layout is inflated and its child views looked up only once, and
        // the holder rides on the view's default tag for later binds.
        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_recommend, null);
            holder.headImage = (RoundedImageView) convertView.findViewById(R.id.iv_head);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.height = (TextView) convertView.findViewById(R.id.tv_height);
            holder.education = (TextView) convertView.findViewById(R.id.tv_education);
            holder.age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.zodiac = (TextView) convertView.findViewById(R.id.tv_xingzuo);
            holder.interest = (TextView) convertView.findViewById(R.id.tv_interest);
            holder.sayHiButton = (Button) convertView.findViewById(R.id.btn_say_hi);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled view may have come from another row.
        holder.headImage.setBackgroundResource(
                isMale ? R.mipmap.my_space_vist_girl : R.mipmap.my_space_vist_man);

        Image image = user.getAvatar();
        // Clearing the drawable keeps a recycled row from showing the previous user's avatar when
        // this user has no URL.
        if (image != null && !TextUtils.isEmpty(image.img_url))
            ImageLoader2.loadSquareImage(activity, image.img_url, holder.headImage);
        else
            holder.headImage.setImageDrawable(null);

        String nick = user.getNick_name();
        holder.nickname.setText(CMethod.isEmptyOrZero(nick) ? "" : nick);

        // Cleared first so a recycled row never keeps an old distance when this user's value is
        // missing, unparsable or not positive.
        holder.distance.setText("");
        if (!CMethod.isEmpty(user.getDistance()))
            try {
                double dis = Double.parseDouble(user.getDistance());
                if (dis > 0) {
                    // The value is treated as metres and shown in kilometres with two decimals,
                    // for example "1500" gives 1.5, which ###0.00 formats as " 1.50 km".
                    dis = dis / 1000;
                    holder.distance.setText(" " + distanceFormat.format(dis) + " km");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        String height = user.getUser_height();
        holder.height.setText(CMethod.isEmptyOrZero(height) ? "" : height + "cm");

        String age = user.getAge();
        holder.age.setText(CMethod.isEmptyOrZero(age) ? "" : age + "岁");

        if (!CMethod.isEmptyOrZero(user.getHobby_list())) {
            holder.interest.setVisibility(View.VISIBLE);
            holder.interest.setText(user.getHobby_list());
        } else {
            // INVISIBLE keeps the view's space in the row layout.
            holder.interest.setVisibility(View.INVISIBLE);
        }

        // Without a birthday, a fixed placeholder text is shown instead of a computed sign.
        if (!CMethod.isEmptyOrZero(user.getBirthday())) {
            holder.zodiac.setVisibility(View.VISIBLE);
            String zodiac = CMethod.getZodiacByBirthDay(user.getBirthday());
            holder.zodiac.setText(zodiac);
        } else {
            holder.zodiac.setText("星座保密");
        }

        if (!CMethod.isEmptyOrZero(user.getEducation_id())) {
            holder.education.setText(user.getEducation_id());
        } else {
            holder.education.setText("学历保密");
        }

        // The button carries the User for greetUser, and the row carries its position under
        // R.integer.TAGKEY for onClick's default branch; both are reset on every bind because
        // views are recycled.
        holder.sayHiButton.setTag(user);
        holder.sayHiButton.setOnClickListener(this);
        holder.sayHiButton.setEnabled(isGreetable(user));

        convertView.setTag(R.integer.TAGKEY, position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_say_hi:
                // A selected button only shows the already-greeted toast instead of sending
                // another greeting.
                if (v.isSelected())
                    showAlreadyGreeted();
                else
                    greetUser(v);
                break;
            default:
                // Only row roots reach this branch, and their position tag was set in getView. The
                // external listener is told first, then the profile opens for a result with
                // request code 1017 and source from_predestine.
                int position = (int) v.getTag(R.integer.TAGKEY);
                User user = users.get(position);
                if (null != user) {
                    if (null != clickListener) {
                        clickListener.onClick(user);
                    }
                    Intent intent = CMethod.packOtherProfileIntent(activity, user, "from_predestine", true);
                    activity.startActivityForResult(intent, 1017);
                }
        }
    }
}
