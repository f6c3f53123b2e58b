package net.tellefen.qs.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import java.util.Timer;

import net.tellefen.date.ActivityStack;
import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.callback.ConfirmListener;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.fragment.BaseFragment;
import net.tellefen.qs.fragment.PredestineFragment;
import net.tellefen.qs.helper.SayHelloHelper;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.PushRegistrar;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.OnFragmentInteractionListener;
import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.pay.FunctionTabs;
import net.tellefen.qs.service.ProcessService;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.ImageUtils;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：底部五个功能页、头顶消息条、打招呼面板、上传头像提示
 */
public class HomeActivity extends TrackedActivity implements OnFragmentInteractionListener,
        HeaderMenuView.OnItemRemovedListener, View.OnClickListener {
    /** 首次启动为真，之后由 PauseLogTask 置位，ResumeRefreshTask 据此重新拉消息、拉配置 **/
    static boolean sFirstRun = true;
    public static boolean inForeground;
    private static final int[] TAB_IDS = {R.id.tab_predestine, R.id.tab_search, R.id.tab_letter,
            R.id.tab_near, R.id.tab_me};
    private static final String MESSAGE_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    Handler handler = new HomeAreaChangeHandler(this);
    /** 地区检查进行中 **/
    boolean dayJudged;
    boolean resumedAfterUnlock;
    View uploadImageView;
    SayHelloHelper helloPopup;
    FileUploader statHelper;
    PreferenceHelper prefs;
    /** 自动登录的重试次数 **/
    int pageIndex;
    String openTab;
    FunctionTabs tabBar;
    public boolean loaded;
    private HeaderMenuView headerMenu;
    private UnreadChangedListener unreadListener;
    private Timer timer = new Timer();
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (unreadListener != null) {
                unreadListener.onUnreadChanged();
            }
            refreshUnreadState(tabBar.getSelectedIndex());
            int page = intent.getIntExtra("page", -1);
            if (page >= 0) {
                findViewById(TAB_IDS[page]).performClick();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        DateApplication.setHomeActivity(this);
        prefs = new PreferenceHelper(this);
        statHelper = new FileUploader(this);
        openTab = getIntent().getStringExtra("open_tab");
        String fromTag = getIntent().getStringExtra("from_tag");
        tabBar = new FunctionTabs(this, getSupportFragmentManager(),
                (ViewGroup) findViewById(R.id.fl_home_content), TAB_IDS, new HomeMenuLayoutListener(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_home_content, new PredestineFragment(), "RecommendFragment").commitNow();
        }
        headerMenu = new HeaderMenuView(this, R.id.head_menu_layout);
        headerMenu.setOnItemRemovedListener(this);
        helloPopup = new SayHelloHelper(this, R.id.ll_say_hello);
        helloPopup.registerReceiver();
        uploadImageView = findViewById(R.id.iv_upload_image);
        uploadImageView.setOnClickListener(this);
        new LetterTabListener(this).onComplete();

        ThreadPoolHolder.getExecutor().execute(new ContinuousDaysRunnable(this));
        new HomeDayResetThread(this, fromTag).start();
        if ("start_tag_start".equals(fromTag) || "start_tag_pk".equals(fromTag)) {
            autoLogin(null);
        } else {
            loadProfile();
        }
        fetchUserImages();
        startPullService();
        timer.schedule(new HomePollTimerTask(this), 60 * 1000);
        registerReceiver(messageReceiver, new IntentFilter(MESSAGE_ACTION));
        refreshUnreadCount();
        loaded = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resumedAfterUnlock = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
        if (resumedAfterUnlock) {
            new HomeDayResetThread(this, null).start();
        }
        if (!dayJudged) {
            dayJudged = true;
            new HomeAreaCheckThread(this).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        unregisterReceiver(messageReceiver);
        if (DateApplication.getHomeActivity() == this) {
            DateApplication.setHomeActivity(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = tabBar.getCurrentFragment();
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            new Thread(new HomeImageUploadRunnable(this, AppInfo.getInstance().getTmpImagePath())).start();
        } else if (requestCode == 1011 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            new Thread(new HomeImageUploadRunnable(this, ImageUtils.getPathFromUri(this, data.getData()))).start();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = tabBar.getCurrentFragment();
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        User user = DateApplication.getCurrentUser();
        AccountEntity account = AccountUtils.getAccountByName(user.getUser_name());
        if (account == null) {
            exitApp();
        } else if (CMethod.shouldShowExitRecommendDialog(account)) {
            DialogUtils.showRecommendDialog(this, "1".equals(user.getSex()) ? 0 : 1,
                    new HomeRecommendDialogListener(this, account));
        } else if (AppPrefs.getRegisterGreetCount() > 0) {
            DialogUtils.showExitConfirm(this, AppPrefs.getRegisterGreetCount() + "",
                    new HomeExitConfirmListener(this, account));
        } else {
            DialogUtils.showLogoutConfirm(this, new HomeExitRetryListener(this, account));
        }
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showWelcomeDialog(this);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /** 头顶消息被点击：看过我的打开访客列表，其余切到私信页 **/
    @Override
    public void onItemRemoved(HeaderMenuView.MenuItem item) {
        headerMenu.refresh();
        if (item.type == HeaderMenuView.ItemType.LOOK_ME) {
            startActivity(new Intent(this, OtherSeeMeActivity.class));
        } else {
            findViewById(TAB_IDS[2]).performClick();
        }
    }

    public FunctionTabs getTabBar() {
        return tabBar;
    }

    public void setUnreadListener(UnreadChangedListener listener) {
        unreadListener = listener;
    }

    /** 私信页角标：未读私信 + 未读通知 **/
    public void refreshUnreadCount() {
        tabBar.setBadgeCount(2, RelationRepository.getUnreadCount() + MessageUtils.getUnreadSystemMessageCount());
    }

    /** 刷新未读数；私信页以外同时刷新头顶消息条 **/
    public void refreshUnreadState(int tab) {
        refreshUnreadCount();
        if (tab != 2) {
            headerMenu.refresh();
        }
    }

    public void showSayHelloList() {
        helloPopup.refresh();
    }

    public void startPullService() {
        startService(new Intent(this, ProcessService.class));
    }

    final void showMessageOnUi(String text) {
        runOnUiThread(new ToastRunnable(this, text));
    }

    final void dismissDialogs() {
        helloPopup.hide();
    }

    final void exitApp() {
        ActivityStack.getInstance().finishOthers(this);
        finish();
    }

    /** 第二天首次进入时打开每日精选推荐（已从推荐页进入的除外） **/
    final void openDayRecommendIfNeeded(String fromTag) {
        if (!"start_tag_pk".equals(fromTag)) {
            Intent intent = new Intent(this, DayRecommandActivity.class);
            intent.putExtra("userName", AppPrefs.getLoginedUserName());
            intent.putExtra("userPw", AppPrefs.getCurrentUserPwd());
            startActivity(intent);
            finish();
        }
    }

    /** 没有头像时显示上传提示，5秒后淡出 **/
    final void showUploadGuideIfNeeded() {
        User user = DateApplication.getCurrentUser();
        if (user.getAvatar() == null || CMethod.isEmptyOrZero(user.getAvatar().getImg_url())) {
            uploadImageView.setVisibility(View.VISIBLE);
            timer.schedule(new HomeRefreshTimerTask(this), 5000);
        }
    }

    final void showUploadUserImage() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(1000);
        animation.setAnimationListener(new HomeFadeOutListener(this));
        uploadImageView.startAnimation(animation);
    }

    final void uploadAvatar(String key) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("user_name", DateApplication.getCurrentUser().getUser_name());
        params.put("avatar", key);
        RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(),
                "http://api.service.example/user/profile_update", params,
                new HomeUploadResponseListener(this), new HomeProfileErrorListener(this)), this);
    }

    final void fetchUserImages() {
        try {
            JSONObject params = new JSONObject();
            params.put("other_name", DateApplication.getCurrentUser().getUser_name());
            RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(),
                    "http://api.service.example/user/images", params,
                    new HomeImageUploadResponseListener(this), new HomeImageUploadErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadProfile() {
        try {
            JSONObject params = new JSONObject();
            params.put("user_name", DateApplication.getCurrentUser().getUser_name());
            params.put("other_name", DateApplication.getCurrentUser().getUser_name());
            RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(),
                    "http://api.service.example/user/profile", params,
                    new HomeUserProfileResponseListener(this), new HomeProfileErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 用保存的账号重新登录，完成后回调 callback（可为空） **/
    public void autoLogin(ConfirmListener callback) {
        try {
            PushRegistrar loader = new PushRegistrar(this);
            JSONObject params = new JSONObject();
            params.put("user_name", AppPrefs.getLoginedUserName());
            params.put("password", AppPrefs.getCurrentUserPwd());
            params.put("chanel_id", CMethod.getUmengChannelId(this));
            params.put("jpush_reg_id", loader.getPushRegId());
            RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(),
                    "http://api.service.example/user/login", params,
                    new LoginResponseListener(this, loader, callback),
                    new LoginErrorListener(this, callback, loader)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 未读消息变化时的回调（聊天页打开期间） **/
    public interface UnreadChangedListener {
        void onUnreadChanged();
    }
}
