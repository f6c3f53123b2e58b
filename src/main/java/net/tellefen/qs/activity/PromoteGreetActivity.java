/*
 * Shows a list of suggested users to greet, fetched from the fate endpoint using the current
 * user's sex and province. onCreate sets the page to 1 and the size to 10, adds a header row,
 * attaches GreetAdapter and starts the first load. The refresh icon and the change button repeat
 * that load. The response and error listeners receive the activity and can use its package-private
 * fields, such as adapter, loadingDialog and pageIndex. Leaving through back or the left title
 * button records a timestamp and returns RESULT_OK.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主打招呼对象列表
 */

public class PromoteGreetActivity extends TitleBarActivity implements View.OnClickListener {

    int loadCount = 0;
    /**
     * Page requested by loadFateList. It is set to 1 in onCreate before the first load.
     */
    int pageIndex;
    private int pageSize;
    private View changeButton;
    LoadingDialog loadingDialog;
    PromoteGreetActivity.GreetAdapter adapter;

    /**
     * 加载招呼用户
     */
    void loadFateList(String url) {
        try {
            // Sends the current user's sex and province along with the page size and index. The
            // loading dialog is shown before the request is queued, so it is up while the request
            // is pending.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sex", DateApplication.getCurrentUser().getSex());
            jsonObject.put("pagesize", this.pageSize);
            jsonObject.put("pageindex", this.pageIndex);
            jsonObject.put("province_id", DateApplication.getCurrentUser().getProvince_id());
            this.loadingDialog.show();
            RequestManager.getInstance().addRequest(
                    new ApiRequest(getApplicationContext(), url, jsonObject, new GreetFateListener(this),
                            new GreetFateErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the screen: it sets RESULT_OK, saves the current time as the letter-recommend timestamp
     * and finishes. Back and the left title button both go through here.
     */
    private void initTitleViews() {
        setResult(RESULT_OK);
        AppPrefs.setLetterRecommendTimestamp(System.currentTimeMillis());
        finish();
    }

    /**
     * Show change button.
     */
    final void showChangeButton() {
        // Makes the change button visible only if it is not already, so repeated calls change
        // nothing.
        if (this.changeButton.getVisibility() != View.VISIBLE) {
            this.changeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On back pressed.
     */
    @Override
    public void onBackPressed() {
        initTitleViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                initTitleViews();
                break;
            case R.id.btn_change:
            case R.id.tv_right:
                // The change button and the refresh icon both reload with the current pageIndex
                // and pageSize.
                loadFateList("http://api.service.example/user/fate");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_promote_greet);

        TextView layoutText = (TextView) findViewById(R.id.tv_middle);
        TextView layoutRight = (TextView) findViewById(R.id.tv_right);
        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);
        layoutText.setText(getResources().getString(R.string.title_activity_promote_greet));
        layoutRight.setBackgroundResource(R.drawable.btn_refresh_selector);
        layoutRight.setOnClickListener(this);
        this.changeButton = findViewById(R.id.btn_change);
        this.changeButton.setOnClickListener(this);
        // Page state must be set before the loadFateList call at the end of onCreate, which reads
        // it.
        this.pageIndex = 1;
        this.pageSize = 10;
        this.loadingDialog = new LoadingDialog(this);
        ListView listView = (ListView) findViewById(R.id.lv_container);
        // The header takes list position 0, so adapter index i appears at list position i+1.
        listView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.promote_greet_header, null));
        this.adapter = new PromoteGreetActivity.GreetAdapter();
        listView.setAdapter(this.adapter);
        loadFateList("http://api.service.example/user/fate");
    }

    /**
     * Holds the users for one page. setUsers replaces the whole list and redraws, and each row's
     * greet button carries its User in the tag.
     */
    class GreetAdapter extends BaseAdapter {
        final PromoteGreetActivity activity = PromoteGreetActivity.this;
        private List<User> users = new ArrayList<>();

        class GreetViewHolder {
            public Button greetButton;
            public TextView infoText;
            public TextView nicknameText;
            public RoundedImageView avatarView;

            GreetViewHolder() {
            }
        }

        public GreetAdapter() {
        }

        /**
         * Caches whether the user was greetable the first time the row was drawn: extra becomes
         * "1" if canGreet was false then, and "2" if it was true. After that, "2" always returns
         * true, while "1" returns true only once canGreet reports true for that name. Example: a
         * user first seen as blocked gets "1" and a disabled button until canGreet changes.
         */
        private boolean canGreetUser(User user) {
            if (CMethod.isEmpty(user.extra)) {
                if (!CMethod.canGreet(user.getUser_name())) {
                    user.extra = "1";
                } else {
                    user.extra = "2";
                }
            }
            if (!"1".equals(user.extra) || CMethod.canGreet(user.getUser_name())) {
                return true;
            }
            return false;
        }

        /**
         * Empties the list without notifyDataSetChanged, so the ListView keeps its old rows until
         * the next notify.
         */
        public void clearUsers() {
            this.users.clear();
        }

        public void setUsers(List<User> list) {
            this.users.clear();
            this.users.addAll(list);
            notifyDataSetChanged();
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
            // Row ids are positions, not user ids, so they shift when the list is replaced.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PromoteGreetActivity.GreetAdapter.GreetViewHolder greetViewHolder;
            User user = this.users.get(i);
            // A row is inflated only when no recycled view is given. Its child views are kept in
            // the tag, so reuse skips findViewById.
            if (view == null) {
                View view2 = LayoutInflater.from(PromoteGreetActivity.this).inflate(R.layout.promote_greet_list_item, null);
                greetViewHolder = new PromoteGreetActivity.GreetAdapter.GreetViewHolder();
                greetViewHolder.avatarView = (RoundedImageView) view2.findViewById(R.id.iv_avatar);
                greetViewHolder.infoText = (TextView) view2.findViewById(R.id.tv_middle);
                greetViewHolder.nicknameText = (TextView) view2.findViewById(R.id.tv_nickname);
                greetViewHolder.greetButton = (Button) view2.findViewById(R.id.btn_greet);
                view2.setTag(greetViewHolder);
                view = view2;
            } else {
                greetViewHolder = (PromoteGreetActivity.GreetAdapter.GreetViewHolder) view.getTag();
            }
            DisplayImageOptions imageOptions;
            // The placeholder depends on the current user's sex: "1" gets the girl image and
            // anything else the man image. The same image serves for an empty URL, a failure and
            // loading.
            if (DateApplication.getCurrentUser().getSex().equals("1")) {
                imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.my_space_vist_girl).showImageOnFail(R.mipmap.my_space_vist_girl).showImageOnLoading(R.mipmap.my_space_vist_girl).cacheInMemory(true).cacheOnDisk(true).build();
            } else {
                imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.my_space_vist_man).showImageOnFail(R.mipmap.my_space_vist_man).showImageOnLoading(R.mipmap.my_space_vist_man).cacheInMemory(true).cacheOnDisk(true).build();
            }
            ImageDisplayHelper.displayImage(user.getAvatar().getImg_url(), greetViewHolder.avatarView,
                    imageOptions);
            // Builds, for example, age 25, height 170 and area A into "25岁/170CM/A". Each missing
            // part is left out, and with no age the text begins with "/".
            StringBuilder stringBuilder = new StringBuilder();
            if (!CMethod.isEmpty(user.getAge())) {
                stringBuilder.append(user.getAge()).append("岁");
            }
            if (!CMethod.isEmpty(user.getUser_height())) {
                stringBuilder.append("/").append(user.getUser_height()).append("CM");
            }
            // The area is shown only when province_id is set, but the name is looked up from the
            // native place province.
            if (!CMethod.isEmpty(user.getProvince_id())) {
                String areaByID = CMethod.getAreaByID(PromoteGreetActivity.this,
                        user.getNative_place_province(), null, null);
                if (!CMethod.isEmpty(areaByID)) {
                    stringBuilder.append("/").append(areaByID);
                }
            }
            String stringBuilder2 = stringBuilder.toString();
            if (!CMethod.isEmpty(stringBuilder2)) {
                greetViewHolder.infoText.setText(stringBuilder2);
            } else {
                greetViewHolder.infoText.setText("");
            }
            if (!CMethod.isEmpty(user.getNick_name())) {
                greetViewHolder.nicknameText.setText(user.getNick_name());
            } else {
                greetViewHolder.nicknameText.setText("");
            }
            boolean canGreetUser = canGreetUser(user);
            if (canGreetUser) {
                greetViewHolder.greetButton.setEnabled(true);
            } else {
                greetViewHolder.greetButton.setEnabled(false);
            }
            // The user to greet is stored in the button tag, and a new listener holding the
            // adapter is made on every bind.
            greetViewHolder.greetButton.setTag(user);
            greetViewHolder.greetButton.setOnClickListener(new GreetClickListener(this));
            return view;
        }
    }
}
