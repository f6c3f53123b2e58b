/*
 * Drives the me tab of the home screen under Robolectric. It checks that the tab's buttons start
 * the right screens or show a toast, that editing the nickname updates the tab, and that a new
 * avatar or album photo is either uploaded or refused. Each test creates users with TestSupport,
 * launches HomeActivity from the login intent and reaches the fragment through openMe.
 * Asynchronous work is awaited with TestSupport.waitFor polling a condition. What was saved is
 * read back from the backend's user record and from the current user held by DateApplication.
 */
package net.tellefen.qs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import net.tellefen.TestSupport;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.activity.AboutAddFriendActivity;
import net.tellefen.qs.activity.AboutMyLookActivity;
import net.tellefen.qs.activity.AboutMySettingActivity;
import net.tellefen.qs.activity.AboutVipCenterActivity;
import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.activity.IntegrityAuthActivity;
import net.tellefen.qs.activity.NewMyInfoActivity;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.utils.ConfigPreferences;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutMeJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /**
     * Clicks the me tab and retries the lookup of the fragment tagged "new_me" through waitFor,
     * because it may not be attached right after the click; the cast relies on that tag holding a
     * NewAboutMeActivity.
     */
    private static NewAboutMeActivity openMe(HomeActivity home) {
        home.findViewById(R.id.tab_me).performClick();
        TestSupport.waitFor("me tab", () -> home.getSupportFragmentManager().findFragmentByTag("new_me") != null);
        return (NewAboutMeActivity) home.getSupportFragmentManager().findFragmentByTag("new_me");
    }

    @Test
    public void meTabShowsUserOpensScreensAndReloadsAfterEdit() {
        String name = TestSupport.newUser("1", "nick_name", "阿明");
        HomeActivity home = TestSupport.launch(TestSupport.login(name, "secret1"));
        NewAboutMeActivity me = openMe(home);
        View v = me.getView();
        TextView nick = v.findViewById(R.id.about_me_nickname);
        assertEquals("阿明", nick.getText().toString());
        // The album grid must reach a count of one for the new user before the buttons are
        // exercised.
        TestSupport.waitFor("album", () -> me.albumGridView.getCount() == 1);
        // screens and ids are parallel arrays: the click on ids[i] must start screens[i], so their
        // order has to match.
        Class<?>[] screens = {AboutAddFriendActivity.class, AboutMyLookActivity.class, IntegrityAuthActivity.class,
                AboutVipCenterActivity.class, AboutMySettingActivity.class};
        int[] ids = {R.id.about_me_add_friend, R.id.about_me_look, R.id.about_me_auth, R.id.about_me_vip, R.id.about_me_setting};
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each iteration checks only
            // what its own click started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        for (int id : new int[]{R.id.about_me_lable, R.id.about_me_fouce, R.id.about_me_answer, R.id.about_me_gift, R.id.about_me_invite}) {
            // The toast shadow is reset before each click so the assertion can't pass on the text
            // left by the previous row.
            ShadowToast.reset();
            v.findViewById(id).performClick();
            assertEquals("新功能正在完善中,敬请期待!", ShadowToast.getTextOfLatestToast());
        }

        v.findViewById(R.id.about_me_info).performClick();
        // The edit screen is started for result, and this intent is kept so the result can be
        // handed back to home with receiveResult later.
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        NewMyInfoActivity info = TestSupport.launch(edit);
        ListView rows = info.findViewById(R.id.myinfo_framgent_lv);
        // Clicking the first row opens the input dialog whose text becomes the nickname, which is
        // why the saved nickname is what gets checked.
        rows.getAdapter().getView(0, null, rows).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_dialog_content)).setText("明哥");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        info.findViewById(R.id.myinfo_framgent_bot).performClick();
        // The save completes asynchronously, so the test waits until the current user in
        // DateApplication carries the new nickname.
        TestSupport.waitFor("saved", () -> "明哥".equals(DateApplication.getCurrentUser().getNick_name()));
        info.findViewById(R.id.tv_left).performClick();
        // The edit screen was launched on its own, so its result code and intent are delivered to
        // home by hand; the me tab's nickname label must then show the new value.
        shadowOf(home).receiveResult(edit, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("明哥", nick.getText().toString());
    }

    @Test
    public void avatarFromCameraIsUploadedAndAlbumReloaded() throws Exception {
        String name = TestSupport.newUser("2", "nick_name", "小芳");
        HomeActivity home = TestSupport.launch(TestSupport.login(name, "secret1"));
        NewAboutMeActivity me = openMe(home);
        // The upload token must be readable from ConfigPreferences before the avatar is changed;
        // the gallery test below removes it and expects nothing to change.
        TestSupport.waitFor("upload token", () -> new ConfigPreferences(home).getCowPicToken2() != null);
        TestSupport.waitFor("album", () -> me.albumGridView.getCount() == 1);
        me.getView().findViewById(R.id.about_me_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is simulated: the app's temp image path is created and filled with a few
        // bytes, then home receives RESULT_OK with no data intent, so the image has to come from
        // that path.
        Path shot = Paths.get(AppInfo.getInstance().getTmpImagePath());
        Files.createDirectories(shot.getParent());
        Files.write(shot, new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // Success shows as a second album entry, two images in the backend user record, a
        // current-user avatar URL ending in .png and the success toast.
        TestSupport.waitFor("album reloaded", () -> me.albumGridView.getCount() == 2);
        List<?> images = (List<?>) TestSupport.backend().user(name).get("image");
        assertEquals(2, images.size());
        assertTrue(DateApplication.getCurrentUser().getAvatar().img_url.endsWith(".png"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryAvatarRefusedWithoutUploadTokenChangesNothing() throws Exception {
        String name = TestSupport.newUser("2", "nick_name", "小芳");
        HomeActivity home = TestSupport.launch(TestSupport.login(name, "secret1"));
        ConfigPreferences config = new ConfigPreferences(home);
        TestSupport.waitFor("config", () -> config.getCowPicToken2() != null);
        // After waitFor saw the token, it is removed from the "config-preferences" file under
        // "cowPicToken", so the gallery upload that follows starts without it.
        home.getSharedPreferences("config-preferences", 0).edit().remove("cowPicToken").commit();
        NewAboutMeActivity me = openMe(home);
        me.getView().findViewById(R.id.about_me_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.local_picture).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(home.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 7});
        // The picked file comes back as a file Uri in the data intent, the way a gallery pick
        // result carries it.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // uploadHelper shows as soon as the result arrives and hides when the refused upload ends;
        // the backend still holds only the user's original image.
        assertTrue(me.uploadHelper.isShowing());
        TestSupport.waitFor("upload refused", () -> !me.uploadHelper.isShowing());
        assertEquals(1, ((List<?>) TestSupport.backend().user(name).get("image")).size());
    }
}
