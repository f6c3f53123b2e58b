/*
 * Shows users two per row. items holds the rows, each a list of users, and callers fill it
 * directly through the public field. getView fills both slots of the row view, hiding a slot with
 * no user, and stores the User in each view's tag; onClick reads that tag back and either sends a
 * default greeting through MessageUtils with a PredestineGreetListener or opens the user's profile
 * for a result.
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

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;

/**
 * 缘分列表，每行两个用户；点击头像打开资料页（请求码1017），按钮打招呼
 */
public class PredestineAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Slot i of a row uses entry i of each of these three arrays, so they must stay in the same
     * order and hold at least two entries.
     */
    private static final int[] IMAGE_IDS = {R.id.iv_user_1, R.id.iv_user_2};
    private static final int[] TEXT_IDS = {R.id.tv_user_1, R.id.tv_user_2};
    private static final int[] HELLO_IDS = {R.id.btn_hello_1, R.id.btn_hello_2};
    public List<List<User>> items = new ArrayList<>();
    Activity activity;

    public PredestineAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_predestine, null);
        }
        List<User> row = items.get(position);
        for (int i = 0; i < 2; i++) {
            ImageView image = (ImageView) convertView.findViewById(IMAGE_IDS[i]);
            TextView text = (TextView) convertView.findViewById(TEXT_IDS[i]);
            Button hello = (Button) convertView.findViewById(HELLO_IDS[i]);
            // A row with one user makes the second slot's image, name and button invisible while
            // keeping their space; with more than two users, only the first two are shown.
            User user = i < row.size() ? row.get(i) : null;
            image.setVisibility(user == null ? View.INVISIBLE : View.VISIBLE);
            text.setVisibility(image.getVisibility());
            hello.setVisibility(image.getVisibility());
            if (user != null) {
                // Resetting to the placeholder first keeps a recycled view from showing the
                // previous user's image.
                image.setImageResource(R.mipmap.bg_n_error);
                ImageLoader2.loadSquareImage(activity, user.avatar_url, image);
                text.setText(user.getNick_name() + "  " + user.getAge() + "岁");
                image.setTag(user);
                image.setOnClickListener(this);
                hello.setTag(user);
                hello.setOnClickListener(this);
                // The button is enabled only while CMethod.canGreet allows this user; the
                // notifyDataSetChanged after a successful greeting rebinds the row and checks
                // again.
                hello.setEnabled(CMethod.canGreet(user.getUser_name()));
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        User user = (User) v.getTag();
        // Only the hello buttons are Button instances, which tells the two kinds of click apart;
        // an image click falls through to the profile intent.
        if (v instanceof Button) {
            // When CMethod reports the greeting quota used up, only a toast is shown and no
            // request or dialog is created.
            if (CMethod.isGreetExhaust()) {
                ToastUtil.showResToast(R.string.greet_limit);
                return;
            }
            JSONArray to = new JSONArray();
            to.put(user.getUser_name());
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.showMessage(R.string.greeting);
            PredestineGreetListener listener = new PredestineGreetListener(this, user, dialog);
            MessageUtils.sayHelloDefault(to, listener, listener, activity);
            return;
        }
        activity.startActivityForResult(CMethod.packOtherProfileIntent(activity, user,
                "from_predestine", true), 1017);
    }
}
