/*
 * Runs a daily pick screen that shows pairs of users one pair at a time, each with a VS picture,
 * and afterwards logs in with the credentials from the intent and opens HomeActivity. onCreate
 * builds the image options, reads the credentials, creates the dialog, binds the views and
 * requests the pairs; the response listener receives this activity. Each click on either side
 * greets that user on a background executor, then advances to the next pair until pairs or VS
 * images run out, at which point loginAndGoHome runs. Once per calendar day a message request is
 * also sent, and onDestroy records the day on the account when a greeting was sent.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayRecommandActivity extends TitleBarActivity implements View.OnClickListener {

    public LoadingDialog progressHelper;

    /**
     * Each inner list must hold at least two users, since showNextPair reads indices 0 and 1;
     * onClick checks for null before advancing.
     */
    List<ArrayList<User>> userPairs;

    /**
     * Index of the next pair to show, which also indexes vsImageResIds; that array has five
     * entries, so a session has at most five rounds.
     */
    private int pairIndex = 0;
    int pairCount = 0;

    private User user1, user2;
    private ImageView avatarImage1, avatarImage2, vsImage;
    private TextView nameText1, nameText2, infoText1, infoText2;
    private RelativeLayout userLayout1, userLayout2;
    private DisplayImageOptions imageOptions;

    private String userName;
    private String userPw;

    /**
     * Set by greetUser; onDestroy updates the account's day only when this is true.
     */
    private boolean greetSent = false;

    private Integer[] vsImageResIds = {
            R.mipmap.pk_vs_one,
            R.mipmap.pk_vs_two,
            R.mipmap.pk_vs_three,
            R.mipmap.pk_vs_four,
            R.mipmap.pk_vs_five,};

    /**
     * The returned text holds only the age followed by "岁" and two spaces, e.g. "25岁  ".
     */
    private String describeUser(User user) {

        String height = "";

        if (CMethod.isEmptyOrZero(user.getUser_height())) {
            long random = System.currentTimeMillis();
            height = (160 + (int) random % 5) + "";
        } else {
            height = user.getUser_height();
        }

        AreaLoader instance = AreaLoader.loadArea(this);
        String province = CMethod.getAreaByID(instance, user.getProvince_id(), null, null).trim();

        String dsc = user.getAge() + "岁  ";
        return dsc;
    }

    /**
     * Marks greetSent before the work is queued, and runs GreetThread on the executor from
     * ThreadPoolHolder rather than on the calling thread.
     */
    private void greetUser(User user) {
        greetSent = true;
        GreetThread greetThread = new GreetThread(this, user);
        ThreadPoolHolder.getExecutor().execute(greetThread);

    }

    /**
     * The loading dialog shown here is dismissed in showNextPair. The only body field sent is the
     * current user's sex.
     */
    final void loadPkUsers(String url) {
        progressHelper.show();
        JSONObject json = new JSONObject();
        try {
            json.put("sex", DateApplication.getCurrentUser().getSex());
            ApiRequest req = new ApiRequest(getApplicationContext(), url, json, new DayRecommandUsersListener(this), new DayRecommandErrorListener(this));
            RequestManager.getInstance().addRequest(req, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"users":[[user,user],…]}; each inner element is re-serialized and parsed by
     * User.parse. On JSONException the pairs parsed so far are returned, possibly none, and the
     * result is never null.
     */
    final List<ArrayList<User>> parseUserPairs(String content) {
        List<ArrayList<User>> pairs = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(content);
            JSONArray pairArray = jsonObj.getJSONArray("users");
            for (int i = 0; i < pairArray.length(); i++) {
                JSONArray pair = (JSONArray) pairArray.get(i);
                ArrayList<User> list = new ArrayList<User>();
                for (int j = 0; j < pair.length(); j++) {
                    list.add(new User().parse(pair.get(j).toString()));
                }
                pairs.add(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pairs;
    }

    /**
     * Sends type "2" with no error listener. It is tagged with a fresh Object rather than this
     * activity, so it shares no tag with the activity's other requests.
     */
    final void sendGreetingMessage(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", DateApplication.getCurrentUser().getUser_name());
            json.put("type", "2");
            json.put("sex", DateApplication.getCurrentUser().getSex());

            ApiRequest req = new ApiRequest(this, url, json, new DayRecommandMessageListener(this), null);

            Object obj = new Object();
            RequestManager.getInstance().addRequest(req, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing extras become empty strings, which later makes loginAndGoHome simply finish. The log
     * masks the password.
     */
    private void initTitleViews() {
        if (getIntent().getExtras() != null) {
            userName = getIntent().getExtras().getString("userName", "");
            userPw = getIntent().getExtras().getString("userPw", "");
        } else {
            userName = "";
            userPw = "";
        }
        Logger2.debugLog(userName + "^^v^^" + "******");
    }

    private void initViews() {
        avatarImage1 = (ImageView) findViewById(R.id.pk_user_img_1);
        nameText1 = (TextView) findViewById(R.id.pk_user_name_1);
        infoText1 = (TextView) findViewById(R.id.pk_user_info_1);
        TextView sayHello1 = (TextView) findViewById(R.id.pk_sayhello_1);
        sayHello1.setOnClickListener(this);

        infoText2 = (TextView) findViewById(R.id.pk_user_info_2);
        avatarImage2 = (ImageView) findViewById(R.id.pk_user_img_2);
        nameText2 = (TextView) findViewById(R.id.pk_user_name_2);
        TextView sayHello2 = (TextView) findViewById(R.id.pk_sayhello_2);
        sayHello2.setOnClickListener(this);

        userLayout1 = (RelativeLayout) findViewById(R.id.pk_user_layout_1);
        userLayout2 = (RelativeLayout) findViewById(R.id.pk_user_layout_2);
        userLayout2.setOnClickListener(this);
        userLayout1.setOnClickListener(this);

        vsImage = (ImageView) findViewById(R.id.pk_vs_iv);
        // The first VS image is shown before any pair data arrives.
        vsImage.setBackgroundResource(vsImageResIds[pairIndex]);
    }


    /**
     * Fills both sides only when pairIndex is within the list. pairIndex is still incremented and
     * the dialog dismissed even when nothing is shown, e.g. after an empty response pairIndex
     * becomes 1. userPairs must be non-null here.
     */
    final void showNextPair() {

        if (userPairs.size() > 0 && pairIndex < userPairs.size()) {
            ArrayList<User> pair = userPairs.get(pairIndex);
            user1 = pair.get(0);
            ImageDisplayHelper.displayImage(user1.getAvatar().img_url, avatarImage1, imageOptions);
            nameText1.setText(user1.getNick_name());

            infoText1.setText(describeUser(user1));
            user2 = pair.get(1);
            ImageDisplayHelper.displayImage(user2.getAvatar().img_url, avatarImage2, imageOptions);
            nameText2.setText(user2.getNick_name());

            infoText2.setText(describeUser(user2));
            vsImage.setBackgroundResource(vsImageResIds[pairIndex]);
        }

        pairIndex++;
        progressHelper.dismiss();
    }

    /**
     * Without both credentials the activity just finishes. Otherwise the stored logged-in name is
     * used, or the intent name when none is stored. That name opens a per-user MainDbHelper and
     * selects the User row with a matching user_name. When a row is found, it becomes the current
     * user, and its token, the credentials and the pay flags are stored. HomeActivity is started
     * whether or not a row was found.
     */
    private void loginAndGoHome() {
        if (CMethod.isEmpty(userName) || CMethod.isEmpty(userPw)) {
            finish();
        } else {
            Intent intent = new Intent(DayRecommandActivity.this, HomeActivity.class);
            String name = AppPrefs.getLoginedUserName();

            if (name == null) {
                name = userName;
            }

            if (!TextUtils.isEmpty(name)) {
                DateApplication.setUserSession(new MainDbHelper(name));
                List<User> users = new EntityDao<User>(DateApplication.getUserSession(), User.class).queryByField("user_name", name);
                if (users.size() > 0) {
                    User user = users.get(0);
                   Logger2.debugLog("setUserInfo", "index_4");
                    DateApplication.setCurrentUser(user);
                    AppPrefs.setUserToken(user.getToken());
                    AppPrefs.setLoginedUserName(userName);
                    AppPrefs.setCurrentUserPwd(userPw);

                    PreferenceHelper prefs = new PreferenceHelper(this);
                    prefs.putBoolean2("current_user_is_pay", user.isPay());
                    prefs.putString2("current_user_create_time", user.getCreate_time());
                    AppPrefs.setCurrentUserIsPay(DateApplication.getCurrentUser().isPay());
                    Logger2.debugLog("setToken_index_4");
                }
            }
            intent.putExtra("from_tag", "start_tag_pk");
            startActivity(intent);

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, but loginAndGoHome still runs afterwards and opens
        // HomeActivity when credentials exist.
        super.onBackPressed();
        loginAndGoHome();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pk_sayhello_1:
            case R.id.pk_user_layout_1:
                if (user1 != null)
                    greetUser(user1);
                break;

            case R.id.pk_sayhello_2:
            case R.id.pk_user_layout_2:
                if (user1 != null)
                    greetUser(user2);
                break;
        }

        // Every click advances, even one made before any pair is shown. With five or more pairs,
        // pairIndex reaches 5 after four clicks and the fifth click calls loginAndGoHome. With
        // eight pairs the run is still capped at five by the image count.
        if (userPairs != null && pairIndex < Math.min(userPairs.size(), vsImageResIds.length)) {
            showNextPair();
        } else {
            loginAndGoHome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vs_layout);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.bg_n_error)
                .showImageOnFail(R.mipmap.bg_n_error)
                .showImageOnLoading(R.mipmap.bg_n_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        setMiddleText("每日精选推荐");

        initTitleViews();
        progressHelper = new LoadingDialog(this);
        initViews();
        loadPkUsers("http://api.appserver.example/user/get5pk");

        String value = AppPrefs.getFirstEnterPk();

        // Compares the stored date with today, so the message is sent at most once per day, and
        // today's date is then stored.
        if (!CMethod.getToday().equals(value)) {
            sendGreetingMessage("http://api.appserver.example/message/giveMeMessage");
            AppPrefs.setFirstEnterPk(CMethod.getToday());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs a current user; the account's pk_open_day is updated only when a greeting was sent
        // and the stored day differs from today.
        AccountEntity account = AccountUtils.getAccountByName(DateApplication.getCurrentUser().getUser_name());
        if (greetSent && account != null && !account.getPk_open_day().equals(CMethod.getToday())) {
            account.setPk_open_day(CMethod.getToday());
            AccountUtils.saveAccount(account);
        }
    }

    int extraCounter = 0;

}
