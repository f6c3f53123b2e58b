/*
 * Builds the profile tab: the current user's avatar and nick name, a medal grid, a photo album
 * grid and a set of entry buttons, each wired to its own listener. The album first shows the image
 * list cached as JSON on the current user, and then loadUserImages asks the server for a fresh
 * list. A new avatar comes back through handleActivityResult, which resolves a file path and
 * starts an upload thread. AboutMeHandler redraws the user info on message 401. On resume, the
 * header tip is refreshed when notifications are enabled; otherwise a two-minute timer is
 * scheduled.
 */
package net.tellefen.qs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.MedalIconAdapter;
import net.tellefen.qs.adapter.ShowPicAdapter;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.cviews.RoundImageView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.ImageUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “我”页：头像、勋章、相册和各个入口
 */
public class NewAboutMeActivity extends BaseFragment {
    View tipsEmailLayout;
    View tipsCloseButton;
    TextView tipsText;
    TextView noPicText;
    GridView albumGridView;
    int pendingCount;
    /**
     * The rating that updateGradeIcons applies to gradeBar.
     */
    int gradeCount;
    LoadingDialog uploadHelper;
    /**
     * Replaced by a new instance for every avatar upload in handleActivityResult.
     */
    FileUploader fileLoader;
    /**
     * Shared singleton that holds the header menu items and the flag gating the tip.
     */
    HeadMenuManager tipsHelper = HeadMenuManager.getInstance();
    private RoundImageView avatarView;
    private TextView nickText;
    private RatingBar gradeBar;
    /**
     * Only one timer is kept; startRefreshTimer cancels the old one first.
     */
    private Timer refreshTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_me, container, false);
        uploadHelper = new LoadingDialog(getActivity());
        tipsEmailLayout = view.findViewById(R.id.about_me_email_tips);
        tipsCloseButton = view.findViewById(R.id.ib_title_tips_closed);
        tipsText = (TextView) view.findViewById(R.id.tv_title_tips);
        noPicText = (TextView) view.findViewById(R.id.about_me_no_pic);
        albumGridView = (GridView) view.findViewById(R.id.about_me_album_gv);
        avatarView = (RoundImageView) view.findViewById(R.id.about_me_avatar);
        // 1000 is far above half the size of the avatar view, so RoundImageView caps the radius
        // and a square avatar is drawn as a circle.
        avatarView.setRectAdius(1000f);
        nickText = (TextView) view.findViewById(R.id.about_me_nickname);
        gradeBar = (RatingBar) view.findViewById(R.id.about_me_grade);
        ((GridView) view.findViewById(R.id.about_me_medal_gv)).setAdapter(new MedalIconAdapter(getActivity()));

        view.findViewById(R.id.about_me_email_tips_close).setOnClickListener(new AboutMeHideClickListener(this));
        tipsCloseButton.setOnClickListener(new AboutMeResetClickListener(this));
        tipsText.setOnClickListener(new AboutMeTagClickListener(this));
        avatarView.setOnClickListener(new AboutMeUtilClickListener(this));
        view.findViewById(R.id.about_me_add_pic).setOnClickListener(new AboutMeShareListener(this));
        view.findViewById(R.id.about_me_info).setOnClickListener(new AboutMeOpenMyInfoListener(this));
        view.findViewById(R.id.about_me_add_friend).setOnClickListener(new AboutMeAddFriendClickListener(this));
        view.findViewById(R.id.about_me_look).setOnClickListener(new AboutMeOpenLookListener(this));
        view.findViewById(R.id.about_me_auth).setOnClickListener(new AboutMeAuthClickListener(this));
        view.findViewById(R.id.about_me_vip).setOnClickListener(new AboutMeOpenVipListener(this));
        view.findViewById(R.id.about_me_setting).setOnClickListener(new AboutMeOpenSettingListener(this));
        view.findViewById(R.id.about_me_lable).setOnClickListener(new AboutMeComingSoonClickListener(this));
        view.findViewById(R.id.about_me_fouce).setOnClickListener(new AboutMeComingSoonClickListener2(this));
        view.findViewById(R.id.about_me_answer).setOnClickListener(new AboutMeComingSoonTipListener(this));
        view.findViewById(R.id.about_me_gift).setOnClickListener(new AboutMeFeatureTipClickListener(this));
        view.findViewById(R.id.about_me_invite).setOnClickListener(new AboutMeFeatureToastListener(this));

        showUserInfo();
        // 先显示缓存的相册，再从服务器刷新
        List<Image> cached = new Gson().fromJson(DateApplication.getCurrentUser().getImage(), new ImageListTypeToken(this).getType());
        // Gson returns null for a null or empty JSON string, hence the null check; an empty list
        // keeps the no-photo text visible.
        if (cached != null && cached.size() > 0) {
            noPicText.setVisibility(View.GONE);
            albumGridView.setVisibility(View.VISIBLE);
            // The cached list is copied into an ArrayList because showAlbumGrid takes that type.
            showAlbumGrid(new ArrayList<Image>(cached));
        }
        // The server refresh runs even when a cached album has already been shown.
        loadUserImages();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With notifications on, the tip is refreshed now; otherwise only the two-minute timer is
        // restarted.
        if (DateApplication.isNotifyEnabled) {
            checkTipsState();
        } else {
            startRefreshTimer();
        }
    }

    private void showUserInfo() {
        User user = DateApplication.getCurrentUser();
        nickText.setText(user.getNick_name());
        // With no avatar, the view keeps whatever image it already had.
        if (user.getAvatar() != null) {
            ImageDisplayHelper.displayImage(user.getAvatar().img_url, avatarView, (DisplayImageOptions) null);
        }
    }

    /**
     * Static and given the fragment explicitly; the JSON goes to a task on the shared pool instead
     * of being handled on the caller's thread.
     */
    static void saveImagesJson(NewAboutMeActivity activity, String json) {
        ThreadPoolHolder.getExecutor().execute(new AboutMeSaveImageUserRunnable(activity, json));
    }

    void showAlbumGrid(ArrayList<Image> images) {
        // Each call builds a new adapter, which replaces the whole grid.
        albumGridView.setAdapter(new ShowPicAdapter(getActivity(), images));
    }

    void saveAlbum(List<Image> images) {
        // Each save runs on a new thread.
        new AboutMeSaveImagesThread(this, images).start();
    }

    void updateGradeIcons() {
        gradeBar.setRating(gradeCount);
    }

    void checkTipsState() {
        List<HeaderMenuView.MenuItem> items = tipsHelper.getItems();
        // The last item in the list is shown and kept as the tag, so the tip's click listener can
        // reach it. An empty list or a cleared flag hides both the tip and its close button.
        if (tipsHelper.isFlag() && items.size() > 0) {
            HeaderMenuView.MenuItem item = items.get(items.size() - 1);
            tipsText.setText(item.text);
            tipsText.setTag(item);
            tipsText.setVisibility(View.VISIBLE);
            tipsCloseButton.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
            tipsCloseButton.setVisibility(View.GONE);
        }
    }

    void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // Runs once after 120000 ms on the Timer's background thread.
        refreshTimer.schedule(new AboutMeRefreshTimerTask(this), 2 * 60 * 1000);
    }

    void sendMessageBroadcast() {
        Intent intent = new Intent("MESSAGE_RECEIVED_ACTION");
        intent.putExtra("page", 2);
        getActivity().sendBroadcast(intent);
    }

    void loadUserImages() {
        try {
            JSONObject json = new JSONObject();
            // The user's own name goes in other_name, so the request fetches the current user's
            // album.
            json.put("other_name", DateApplication.getCurrentUser().getUser_name());
            RequestManager.getInstance().addRequest(new ApiRequest(getActivity().getApplicationContext(), "http://api.service.example/user/images",
                    json, new AboutMeImagesLoadListener(this), new AboutMeImagesErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The uploaded key is sent as both avatar and image. No error listener is passed, and a
     * JSONException from put goes to the caller.
     */
    void uploadAvatar(String key) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user_name", DateApplication.getCurrentUser().getUser_name());
        json.put("avatar", key);
        json.put("image", key);
        RequestManager.getInstance().addRequest(new ApiRequest(getActivity().getApplicationContext(), "http://api.service.example/user/profile_update",
                json, new AboutMeUploadListener(this), null), this);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 509 and 504 need no data: both redraw the user info and reload the album,
        // whatever the result code.
        if (requestCode == 509 || requestCode == 504) {
            showUserInfo();
            loadUserImages();
            return true;
        }
        String path = null;
        // Request 1010 uses the temporary image path from AppInfo, and 1011 uses a path resolved
        // from the returned Uri. Any other request, or a result other than OK, leaves path null
        // and returns false.
        if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
            path = AppInfo.getInstance().getTmpImagePath();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1011 && data.getData() != null) {
            path = ImageUtils.getPathFromUri(getActivity(), data.getData());
        }
        if (path == null) {
            return false;
        }
        // The loading dialog is shown before the upload thread starts, and a new FileUploader
        // replaces any earlier one.
        uploadHelper.show();
        fileLoader = new FileUploader(getActivity());
        // The upload runs off the UI thread.
        new Thread(new AvatarUploadRunnable(this, path)).start();
        return true;
    }

    /** 401：头像上传成功后刷新资料 */
    class AboutMeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only 401 is acted on; other messages are ignored.
            if (msg.what == 401) {
                showUserInfo();
            }
        }
    }
}
