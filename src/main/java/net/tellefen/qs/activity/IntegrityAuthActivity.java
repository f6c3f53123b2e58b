/*
 * Shows the integrity verification screen, with the current user's photo count and entries for
 * photo, phone and identity checks. A photo picked by camera or gallery is uploaded on a
 * background ImageUploadRunnable. Its key is written to the profile by updateProfileAvatar, and
 * startUpload asks the server again for the user's album. The header menu is refreshed on every
 * resume. DateApplication's session database must be set before this screen opens, because the
 * OtherSeeMe cache is built on it.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.ImageUtils;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诚信认证：上传照片、手机认证、身份认证
 */
public class IntegrityAuthActivity extends TitleBarActivity implements View.OnClickListener {
    TextView uploadPhotoCount;
    /**
     * Number of entries in the current user's image JSON, counted once in onCreate.
     */
    int photoCount;
    /**
     * Reset to 0 before each upload thread starts.
     */
    int pendingFlag;
    FileUploader photoPicker;
    EntityDao<OtherSeeMe> otherSeeMeCache;
    HeaderMenuView headMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrity_auth);
        photoPicker = new FileUploader(this);
        otherSeeMeCache = new EntityDao<OtherSeeMe>(DateApplication.getUserSession(), OtherSeeMe.class);
        headMenu = new HeaderMenuView(this, R.id.head_menu_layout);
        headMenu.setOnItemRemovedListener(new IntegrityAuthListener(this));
        // The image field holds a JSON list; a null result, as Gson gives for a null or empty
        // field, counts as 0 photos.
        List<Image> images = new Gson().fromJson(DateApplication.getCurrentUser().getImage(), new ImageListTypeToken(this).getType());
        photoCount = images == null ? 0 : images.size();
        // Must run after photoCount is set, because it writes the count into the screen.
        initTitleViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        headMenu.refresh();
    }

    void initTitleViews() {
        setMiddleText("诚信认证");
        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);
        uploadPhotoCount = (TextView) findViewById(R.id.tv_photo_count);
        // The color from resources goes into a font tag parsed by Html.fromHtml, so only the count
        // and its unit take that color.
        uploadPhotoCount.setText(Html.fromHtml("目前有<font color=" + getResources().getString(R.string.htm_font_color) + ">" + photoCount + "张</font>照片"));
        // The done mark appears at 3 or more photos: 2 hides it, 3 shows it.
        findViewById(R.id.tv_photo_done).setVisibility(photoCount >= 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_photo_auth).setOnClickListener(this);
        findViewById(R.id.rl_phone_auth).setOnClickListener(this);
        findViewById(R.id.rl_id_auth).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.rl_photo_auth:
                DialogUtils.showWelcomeDialog(this);
                break;
            case R.id.rl_phone_auth:
                // Phone and identity checks leave this screen through CMethod helpers.
                CMethod.leaveToPhoneAnthen(this);
                break;
            case R.id.rl_id_auth:
                CMethod.leaveToIDAnthen(this);
                break;
        }
    }

    /** 照片上传到云端后，把 key 提交到资料 */
    void updateProfileAvatar(String key) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user_name", DateApplication.getCurrentUser().getUser_name());
        json.put("avatar", key);
        json.put("image", key);
        // No error listener is passed; only a success reaches ImageUploadResponseListener.
        RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(), "http://api.host-one.example/user/profile_update",
                json, new ImageUploadResponseListener(this), null), this);
    }

    /** 重新获取相册 */
    void startUpload(String url) {
        try {
            JSONObject json = new JSONObject();
            // other_name carries the user's own name, and the caller chooses the url.
            json.put("other_name", DateApplication.getCurrentUser().getUser_name());
            RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(), url, json,
                    new ImagesResponseListener(this), new ImagesErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Same request codes as the identity screen: 1010 reads AppInfo's temp image path and 1011
        // resolves a gallery Uri; any other result uploads nothing.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            path = AppInfo.getInstance().getTmpImagePath();
        } else if (resultCode == RESULT_OK && requestCode == 1011 && data.getData() != null) {
            path = ImageUtils.getPathFromUri(this, data.getData());
        }
        if (path != null) {
            pendingFlag = 0;
            new Thread(new ImageUploadRunnable(this, path)).start();
        }
    }
}
