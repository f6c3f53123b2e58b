/*
 * Robolectric tests that drive the settings screens end to end. Each test logs in through
 * PayJobsTest.loginWithConfig, opens activities and clicks rows. It then checks which activity
 * each click would start, along with the toasts, dialogs, AppPrefs values, saved relations and the
 * user record the backend keeps. The helpers open, click and started wrap TestSupport's launch and
 * nextStarted calls. The helpers ok and toast poll with TestSupport.waitFor, because the dialogs
 * and toasts they expect can appear only after asynchronous work. setUp calls TestSupport.freshApp
 * before every test.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import net.tellefen.TestSupport;
import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.cviews.SwitchButtonSetting;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.tcdsy.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /**
     * Builds an explicit intent for the given class against the Robolectric application and lets
     * TestSupport.launch start it, so the caller gets the activity back typed as that class.
     */
    static <T extends Activity> T open(Class<T> type) {
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Clicks the view with the given id inside from and returns whatever TestSupport.nextStarted
     * reports as the next intent that activity started.
     */
    static Intent click(Activity from, int row) {
        from.findViewById(row).performClick();
        return TestSupport.nextStarted(from);
    }

    /**
     * Use this only for rows whose click starts an explicit intent: an implicit intent has no
     * component, so getComponent() returns null and this call would throw.
     */
    static String started(Activity from, int row) {
        return click(from, row).getComponent().getClassName();
    }

    /** Presses OK on the confirm dialog once it shows. */
    static void ok() {
        // The OK button is part of the condition, so a dialog that is showing without btn_ok, such
        // as a progress dialog, does not satisfy the wait.
        TestSupport.waitFor("a confirm dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_ok) != null;
        });
        // Looks up the latest dialog again after the wait, so the click lands on the dialog that
        // satisfied the condition unless another dialog opened in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    static void toast(String text) {
        // Polls rather than asserting once, because the toast may be posted only after a reply
        // arrives. text.equals is used so that a null latest toast just keeps the wait going.
        TestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsHubRowsAndVersionCheck() {
        // With config "1" the disturbance row is expected to be hidden;
        // disturbanceSwitchesFilterPrivateLetters logs in with "2" and expects the row to be
        // visible.
        PayJobsTest.loginWithConfig("1");
        AboutMySettingActivity hub = open(AboutMySettingActivity.class);
        assertEquals(UserInfoActivity.class.getName(), started(hub, R.id.setting_user_info));
        assertEquals(AboutActivity.class.getName(), started(hub, R.id.setting_about));
        assertEquals(LoginActivity.class.getName(), started(hub, R.id.setting_login));
        // For the help and safety rows only the suffix of extra_url is checked, so the host part
        // of the URL can be anything.
        assertTrue(click(hub, R.id.setting_help).getStringExtra("extra_url").endsWith("/help.html"));
        assertTrue(click(hub, R.id.setting_salf).getStringExtra("extra_url").endsWith("/safety.jwml"));

        // The update check is run twice. When the offered version code is 1, the app only toasts
        // that it is already up to date and no dialog is left showing. When the code is 2, a
        // confirm dialog appears, and pressing OK starts an ACTION_VIEW intent for the package
        // URL.
        TestSupport.backend().setVersion(1);
        hub.findViewById(R.id.setting_updata).performClick();
        toast("已是最新版本");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.backend().setVersion(2);
        hub.findViewById(R.id.setting_updata).performClick();
        ok();
        Intent view = TestSupport.nextStarted(hub);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://media.example/files/app.apk", view.getDataString());
        // Puts the offered version back to 1, the value this test set first.
        TestSupport.backend().setVersion(1);
    }

    @Test
    public void settingRowsAndSwitchAccount() {
        PayJobsTest.loginWithConfig("1");
        open(HomeActivity.class);
        SettingActivity set = open(SettingActivity.class);
        assertEquals(UserInfoActivity.class.getName(), started(set, R.id.rl_user_info));
        assertEquals(IntegrityAuthActivity.class.getName(), started(set, R.id.rl_sincerity));
        assertEquals(AboutActivity.class.getName(), started(set, R.id.rl_about));
        assertEquals(SettingLoverWomanActivity.class.getName(), started(set, R.id.rl_match_maker));
        assertEquals(android.view.View.GONE, set.findViewById(R.id.rl_disturbance).getVisibility());

        // Switching account goes through a confirm dialog. After OK, LoginActivity is started with
        // from_tag "SettingActivity", the session is null and the stored current user name is
        // "exit".
        set.findViewById(R.id.setting_change_user_button).performClick();
        ok();
        Intent login = TestSupport.nextStarted(set);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("SettingActivity", login.getStringExtra("from_tag"));
        assertNull(DateApplication.getUserSession());
        assertEquals("exit", AppPrefs.getCurrentUserName());
    }

    @Test
    public void accountShowsUserAndChangesPassword() {
        String name = PayJobsTest.loginWithConfig("1");
        UserInfoActivity info = open(UserInfoActivity.class);
        assertEquals(name, ((TextView) info.findViewById(R.id.tv_accout)).getText().toString());
        // The password row shows "secret1", the password this login used and the one the change
        // below starts from.
        assertEquals("secret1", ((TextView) info.findViewById(R.id.tv_password)).getText().toString());
        AccountManageActivity account = TestSupport.launch(click(info, R.id.ll_password));
        EditText old = account.findViewById(R.id.account_manage_current_password);
        EditText pwd = account.findViewById(R.id.account_manage_confirm_password);
        // Submitting with both fields empty is checked without waiting, so the "enter the old
        // password" toast is expected to be raised synchronously, before any request is made.
        account.findViewById(R.id.account_manage_btn_submit).performClick();
        assertEquals("请输入原始密码", ShadowToast.getTextOfLatestToast());

        old.setText("wrong1");
        pwd.setText("secret2");
        account.findViewById(R.id.account_manage_btn_submit).performClick();
        toast("原密码错误");
        // After the wrong-password toast the test also waits for the activity's unusedCounter to
        // pass 3, then confirms the stored password is still "secret1".
        TestSupport.waitFor("retries", () -> account.unusedCounter > 3);
        assertEquals("secret1", TestSupport.backend().user(name).get("password"));

        old.setText("secret1");
        pwd.setText("secret2");
        account.findViewById(R.id.account_manage_btn_submit).performClick();
        toast("修改成功，请妥善保存！");
        // A successful change must reach both places: the backend's user record and the password
        // AppPrefs keeps for the current user.
        assertEquals("secret2", TestSupport.backend().user(name).get("password"));
        assertEquals("secret2", AppPrefs.getCurrentUserPwd());
    }
    /**
     * Saves a Relation as if one unread letter had come from the named user, with the given
     * last_msg_type and avatar_auth_status. update_time is the current time in milliseconds, as a
     * string.
     */
    static void letter(String from, String type, String avatarAuth) {
        Relation r = new Relation();
        r.user_name = from;
        r.last_msg_type = type;
        r.avatar_auth_status = avatarAuth;
        r.count_unread = "1";
        r.update_time = "" + System.currentTimeMillis();
        RelationRepository.saveRelation(r);
    }

    @Test
    public void disturbanceSwitchesFilterPrivateLetters() {
        PayJobsTest.loginWithConfig("2");
        SettingActivity set = open(SettingActivity.class);
        assertEquals(View.VISIBLE, set.findViewById(R.id.rl_disturbance).getVisibility());
        // Trace of the filter: greeter has type "2", faceless has avatar status "0" and writer has
        // type "1" with status "2". All 3 are listed before the switches change; afterwards only
        // writer should remain.
        letter("greeter", "2", "2");
        letter("faceless", "1", "0");
        letter("writer", "1", "2");
        assertEquals(3, RelationRepository.getFilteredRelations(0, 20).size());

        // The activity is built with a controller instead of TestSupport.launch so the test can
        // take it through pause, stop and destroy before it reads the prefs.
        ActivityController<DisturbanceSettingActivity> c = Robolectric.buildActivity(DisturbanceSettingActivity.class,
                click(set, R.id.rl_disturbance)).setup();
        // The first switch is turned on with a click. The second is dragged: down at x=12, moved
        // to x=40 at 300 ms, released at 400 ms. The main looper is then idled for 2 s so that
        // posted work can run.
        c.get().findViewById(R.id.avoid_interference_sv_1).performClick();
        View dragged = c.get().findViewById(R.id.avoid_interference_sv_2);
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 12, 0));
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 40, 12, 0));
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 40, 12, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        c.pause().stop().destroy();
        // The expected flags match the trace above: greetings and senders without a head picture
        // are ignored, and the remote filter stays off.
        assertTrue(AppPrefs.isIgnoreGreeting());
        assertTrue(AppPrefs.isIgnoreNoHeadPhoto());
        assertFalse(AppPrefs.isIgnoreRemote());
        List<Relation> shown = RelationRepository.getFilteredRelations(0, 20);
        assertEquals(1, shown.size());
        assertEquals("writer", shown.get(0).user_name);
        TestSupport.topTask(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.tab_letter).performClick();
        // The letter tab title "私信,1" counts the single relation that is still shown after
        // filtering. The wait also tolerates the pager or its adapter not being ready yet.
        TestSupport.waitFor("private letters counted", () -> {
            android.support.v4.view.ViewPager pager = home.findViewById(R.id.pager);
            return pager != null && pager.getAdapter() != null && "私信,1".equals(pager.getAdapter().getPageTitle(1));
        });
        // Reopening the screen shows the first switch checked, so the choice outlives the
        // destroyed activity.
        assertTrue(((SwitchButtonSetting) open(DisturbanceSettingActivity.class).findViewById(R.id.avoid_interference_sv_1)).isChecked());
    }

    @Test
    public void freeMatchmakerServiceAndQuestions() throws Exception {
        String name = PayJobsTest.loginWithConfig("2");
        FreeRedWomenServiceActivity red = open(FreeRedWomenServiceActivity.class);
        Intent step = click(red, R.id.btn_userinfo);
        assertEquals(RegistFProfessionActivity.class.getName(), step.getComponent().getClassName());
        // The profile step passes a RegistModel whose extra is "redwomenservice".
        assertEquals("redwomenservice", ((RegistModel) step.getSerializableExtra("registModel")).getExtra());

        // Calling onActivityResult by hand with request 1010: a cancelled result must leave no
        // loading dialog showing.
        red.onActivityResult(1010, Activity.RESULT_CANCELED, null);
        assertFalse(red.loadingHelper.isShowing());
        // Writes a three-byte file that begins with the JPEG start-of-image marker FF D8 to the
        // temp image path. The OK result then uploads that file, and the user record gains an
        // avatar.
        Files.write(Paths.get(AppInfo.getInstance().getTmpImagePath()), new byte[]{(byte) 0xFF, (byte) 0xD8, 7});
        red.onActivityResult(1010, Activity.RESULT_OK, null);
        toast("上传成功");
        assertNotNull(TestSupport.backend().user(name).get("avatar"));

        RedQuestionsActivity q = TestSupport.launch(click(red, R.id.btn_answer));
        q.findViewById(R.id.rednquestions_answner_save).performClick();
        assertEquals("内容不完整", ShadowToast.getTextOfLatestToast());
        // Clicks one character item, one quality item, answers for questions 1 and 4, and the
        // occupation row. The occupation row opens a dialog that ok() confirms. The expected
        // outcome is the occupation text "公务员" and profession_id "6".
        for (int id : new int[]{R.id.setting_lover_woman_modify_character_item_1, R.id.setting_lover_woman_modify_quality_item_2,
                R.id.rednquestions_q1_answner1, R.id.rednquestions_q4_answner2, R.id.setting_lover_woman_modify_occupation_layout}) {
            q.findViewById(id).performClick();
        }
        ok();
        ((EditText) q.findViewById(R.id.setting_lover_woman_modify_name_edittext)).setText("李");
        // Saving with a name entered passes the completeness check that failed above. The activity
        // finishes, and auto_reply is stored with the prefix "我是一个".
        q.findViewById(R.id.rednquestions_answner_save).performClick();
        TestSupport.waitFor("saved", q::isFinishing);
        Map<String, Object> saved = TestSupport.backend().user(name);
        assertTrue(((String) saved.get("auto_reply")).startsWith("我是一个"));
        assertEquals("公务员", ((TextView) q.findViewById(R.id.setting_lover_woman_modify_occupation_tv)).getText().toString());
        assertEquals("6", saved.get("profession_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        // Robolectric does not deliver one activity's result to another on its own, so the result
        // of the questions screen is handed to the service screen by hand.
        shadowOf(red).receiveResult(q.getIntent(), Activity.RESULT_OK, shadowOf(q).getResultIntent());
        assertTrue(((TextView) red.findViewById(R.id.tv_answer)).getText().toString().contains("已回答"));

        // Claiming the service shows its toast at once, marks the current user as having the
        // matchmaker service and reveals ll_already_get. The dialog that follows starts
        // RedQuestionsActivity when OK is pressed.
        red.findViewById(R.id.btn_get).performClick();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DateApplication.getCurrentUser().isMatchMakerService());
        assertEquals(View.VISIBLE, red.findViewById(R.id.ll_already_get).getVisibility());
        ok();
        assertEquals(RedQuestionsActivity.class.getName(), TestSupport.nextStarted(red).getComponent().getClassName());

        SettingLoverWomanActivity lover = open(SettingLoverWomanActivity.class);
        assertEquals(ModifyConditionActivity.class.getName(), started(lover, R.id.setting_lover_woman_item_1));
        assertEquals(ModifyFriendActivity.class.getName(), started(lover, R.id.setting_lover_woman_item_2));
        assertEquals(LookMatchMakerEffectActivity.class.getName(), started(lover, R.id.setting_lover_woman_item_3));
    }

    @Test
    public void aboutHelpSafetyPagesAndChannelDialog() throws Exception {
        PayJobsTest.loginWithConfig("1");
        AboutActivity about = open(AboutActivity.class);
        assertEquals("Ver 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        int[] rows = {R.id.about_help_layout, R.id.about_safe_layout};
        String[] titles = {"帮助答疑", "安全中心"};
        // Both rows open PayHomeActivity. For each one, the title bar and the page fetched from
        // the WebView's last loaded URL must both contain the expected title.
        for (int i = 0; i < rows.length; i++) {
            PayHomeActivity page = TestSupport.launch(click(about, rows[i]));
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_middle)).getText().toString());
            assertTrue(PayJobsTest.fetch(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()).contains(titles[i]));
        }
        UserInfoActivity info = open(UserInfoActivity.class);
        // A long click on spice_tv_for_egg opens a dialog that shows the version name. Clicking
        // egg_arage must dismiss it.
        info.findViewById(R.id.spice_tv_for_egg).performLongClick();
        Dialog egg = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) egg.findViewById(R.id.egg_content)).getText().toString().contains("版本名:1.0"));
        egg.findViewById(R.id.egg_arage).performClick();
        assertFalse(egg.isShowing());
    }
}
