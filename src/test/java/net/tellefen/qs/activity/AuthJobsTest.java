/*
 * Drives the identity screens against the test backend. One test sends a profile photo and then an
 * ID photo through the camera flow. The other feeds result URLs to the ID-check page and checks
 * the toast, the activity result and the real-name flag. Each test creates a user and logs in
 * before building any activity, so the screens find a logged-in user when they start.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.tellefen.TestSupport;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.utils.ConfigPreferences;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from freshApp and then creates its own user
        // and login.
        TestSupport.freshApp();
    }

    /** Picks "take picture" in the picture dialog and answers the camera with a small file. */
    private static void takePicture(Activity a) throws Exception {
        // The photo click has just opened the picture dialog. The latest dialog is taken to be
        // that one, so nothing else may open a dialog in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture).performClick();
        // The click must have started the camera for a result. This same intent is handed back
        // below, so the result matches the pending request.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The shot is written to the path the app reads its temporary picture from. Files.write
        // fails if the parent is missing, so the folder is created first.
        Path shot = Paths.get(AppInfo.getInstance().getTmpImagePath());
        Files.createDirectories(shot.getParent());
        // The last byte comes from the activity's hashCode, so the shots taken on the two screens
        // in one test can differ in content.
        Files.write(shot, new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6, (byte) a.hashCode()});
        // Cleared so the toast the caller asserts afterwards was raised by this result, not by an
        // earlier step.
        ShadowToast.reset();
        // RESULT_OK with null data: the app has to find the picture at the temp path, because the
        // result carries none.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void integrityPhotoAndIdPhotoUploads() throws Exception {
        String name = TestSupport.newUser("2", "nick_name", "小芳");
        TestSupport.login(name, "secret1");
        // The upload token comes from the config the app fetches after login. Waiting here keeps
        // the photo upload from starting without it.
        TestSupport.waitFor("upload token", () -> new ConfigPreferences(RuntimeEnvironment.getApplication()).getCowPicToken2() != null);
        IntegrityAuthActivity a = Robolectric.buildActivity(IntegrityAuthActivity.class).setup().get();
        a.findViewById(R.id.rl_photo_auth).performClick();
        takePicture(a);
        // After one shot the screen's own counter must reach 2. The label then has to show the
        // same count.
        TestSupport.waitFor("photo counted", () -> a.photoCount == 2);
        assertTrue(((TextView) a.findViewById(R.id.tv_photo_count)).getText().toString().contains("2张"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_id_auth).performClick();
        // The click only records the started intent. Launch builds IdentityAuthActivity from it,
        // as the app would open it.
        IdentityAuthActivity id = TestSupport.launch(shadowOf(a).getNextStartedActivity());
        id.findViewById(R.id.identity_auth_upload).performClick();
        takePicture(id);
        // Success is checked on the backend user record, so the upload must have reached the
        // server, not only raised a toast.
        TestSupport.waitFor("id photo sent", () -> TestSupport.backend().user(name).get("identity_card") != null);
        TestSupport.waitFor("toast", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void idCheckPageResults() {
        String name = TestSupport.newUser("1", "nick_name", "阿明");
        TestSupport.login(name, "secret1");
        // The page URL only has to load. The results come from the URLs passed straight to the
        // WebViewClient below.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), IddunActivity.class).putExtra("url", "http://api.example/wap/about/help.html");
        IddunActivity a = Robolectric.buildActivity(IddunActivity.class, page).setup().get();
        WebView web = a.findViewById(R.id.webView);
        // result=3 must raise the already-verified toast and finish the page right away, because
        // the asserts follow without any wait.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://id.example/check?submit&result=3");
        assertEquals("该身份信息已经被认证过", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // A second activity is needed because the first one is finishing.
        IddunActivity b = Robolectric.buildActivity(IddunActivity.class, page).setup().get();
        WebView web2 = b.findViewById(R.id.webView);
        // result=1 takes the path that updates the server, so the finish is awaited rather than
        // asserted at once.
        shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "http://id.example/check?submit&result=1");
        TestSupport.waitFor("verified", b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        // Verification must reach both the backend record and the in-memory current user.
        assertEquals("2", TestSupport.backend().user(name).get("is_realname"));
        assertTrue(DateApplication.getCurrentUser().isRealname());
    }
}
