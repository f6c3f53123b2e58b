/*
 * Tests the greeting flows (fate list, daily pairs and the home greeting panel) and the text and
 * voice auto-reply settings. Each test starts from a fresh app, creates and logs in one user,
 * drives one screen, and checks the backend: greetings through greeted, which polls the
 * recipient's inbox for an entry from the sender. Auto-reply tests compare the backend user record
 * with DateApplication.getCurrentUser(), and the voice cases reuse ChatJobsTest.recordVoice and
 * ChatJobsTest.awaitConfig.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;

import net.tellefen.TestSupport;
import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.ListSayHelloReceiver;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Greetings from the fate list, the daily pairs and the home panel; text and voice auto-replies. */
@RunWith(RobolectricTestRunner.class)
public class GreetJobsTest {
    /**
     * JUnit builds a new instance for each test, so this is read again per test, after Robolectric
     * has set up that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshApp();
        TestSupport.topTask(true);
    }

    /** Waits until a greeting from the sender waits on the stand-in for the user's next pull. */
    private static void greeted(String user, String from) {
        TestSupport.waitFor("greeting for " + user, () -> {
            // A greeting is recognised as an inbox entry whose text starts with the sender's name
            // followed by " 2 ".
            for (String m : TestSupport.backend().inbox(user)) if (m.startsWith(from + " 2 ")) return true;
            return false;
        });
    }

    @Test
    public void fateListGreetsTheChosenUser() {
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.login(man, "secret1");
        ActivityController<PromoteGreetActivity> pc = Robolectric.buildActivity(PromoteGreetActivity.class).setup();
        ListView rows = pc.get().findViewById(R.id.lv_container);
        // Row 1 is used below, so the wait needs more than one child.
        TestSupport.waitFor("fate list", () -> rows.getChildCount() > 1);
        View row = rows.getChildAt(1);
        // The greet button's tag carries the User shown in that row.
        User chosen = (User) row.findViewById(R.id.btn_greet).getTag();
        assertEquals("2", chosen.getSex());
        row.findViewById(R.id.btn_greet).performClick();
        // After a successful greet, CMethod.canGreet turns false for that user.
        TestSupport.waitFor("greeted", () -> !CMethod.canGreet(chosen.getUser_name()));
        assertEquals(app.getString(R.string.greet_success), ShadowToast.getTextOfLatestToast());
        // Idling lets the list rebind so the disabled state of the greeted row's button is
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rows.getChildAt(1).findViewById(R.id.btn_greet).isEnabled());
        pc.get().onBackPressed();
        // -1 is Activity.RESULT_OK, which the screen sets when left with back.
        assertEquals(-1, shadowOf(pc.get()).getResultCode());
        assertTrue(AppPrefs.getLetterRecommendTimestamp() > 0);
        greeted(chosen.getUser_name(), man);
    }

    @Test
    public void dailyPairGreetReachesTheUser() {
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.login(man, "secret1");
        Intent i = new Intent(app, DayRecommandActivity.class).putExtra("userName", man).putExtra("userPw", "secret1");
        DayRecommandActivity day = Robolectric.buildActivity(DayRecommandActivity.class, i).setup().get();
        // Polls the activity's private user1 field by reflection until the pairs have loaded.
        TestSupport.waitFor("pairs", () -> ReflectionHelpers.getField(day, "user1") != null);
        User first = ReflectionHelpers.getField(day, "user1");
        day.findViewById(R.id.pk_sayhello_1).performClick();
        greeted(first.getUser_name(), man);
    }

    @Test
    public void homePanelGreetsTheShownUserAndRearmsItsAlarm() {
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.login(man, "secret1");
        ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = hc.get();
        // The panel has to be ready before the tab clicks can show it.
        TestSupport.waitFor("panel ready", () -> home.helloPopup.isReady());
        home.findViewById(R.id.tab_letter).performClick();
        home.findViewById(R.id.tab_predestine).performClick();
        TestSupport.waitFor("panel shown", () -> {
            // Each poll advances the main looper by 100 ms so delayed posts that show the panel
            // get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home.helloPopup.isVisible();
        });
        View greet = home.findViewById(R.id.question_btn_2);
        // The greet button's tag holds the user name of the person shown.
        String shown = (String) greet.getTag();
        greet.performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent rearmed = null;
        // Scans every scheduled alarm for a PendingIntent aimed at ListSayHelloReceiver, keeping
        // the last match; if none matches, rearmed stays null and the action assertion throws.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            if (ListSayHelloReceiver.class.getName().equals(saved.getComponent().getClassName())) rearmed = saved;
        }
        assertEquals("action_show", rearmed.getAction());
        assertFalse(home.helloPopup.isVisible());
        // Delivers the saved intent straight to the receiver instead of waiting for the alarm
        // time; it must make the panel ready again.
        new ListSayHelloReceiver().onReceive(app, rearmed);
        assertTrue(home.helloPopup.isReady());
        greeted(shown, man);
        hc.pause().stop().destroy();
    }

    @Test
    public void textAutoReplyIsSavedOnTheServer() {
        String woman = TestSupport.newUser("2", "age", "24");
        TestSupport.login(woman, "secret1");
        AutoGreetSettingActivity a = Robolectric.buildActivity(AutoGreetSettingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.member_space_edit)).setText(" 你好，很高兴认识你 ");
        a.findViewById(R.id.save).performClick();
        TestSupport.waitFor("saved", a::isFinishing);
        assertEquals("你好，很高兴认识你", TestSupport.backend().user(woman).get("auto_reply"));
        // Both the backend record and the logged-in user held by the app must carry the trimmed
        // text.
        assertEquals("你好，很高兴认识你", DateApplication.getCurrentUser().getAuto_reply());
    }

    @Test
    public void voiceAutoReplyIsUploadedSavedAndPlaysBack() throws Exception {
        String woman = TestSupport.newUser("2", "age", "24");
        TestSupport.login(woman, "secret1");
        ChatJobsTest.awaitConfig();
        // Reports external storage as mounted before the recording screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReplySettingActivity a = Robolectric.buildActivity(ReplySettingActivity.class).setup().get();
        // Moves the activity's lastClickTime one second into the past before the press.
        a.lastClickTime -= 1000;
        // recordTimingButton is the held button and recorder is the object whose recordPath
        // receives the take.
        ChatJobsTest.recordVoice(a.recordTimingButton, a.recorder);
        TestSupport.waitFor("saved", () -> a.recordPlayButton.getVisibility() == View.VISIBLE);
        String media = DateApplication.getCurrentUser().getAuto_reply_media();
        assertTrue(media.endsWith(".amr"));
        // The uploaded file name must match between the logged-in user and the backend record.
        assertEquals(media, TestSupport.backend().user(woman).get("auto_reply_media"));
        String path = CMethod.getNetfilePath(a, PayUrls.cdnBaseUrl + media);
        // Registers a 2000 ms clip at the download path so ShadowMediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        CheckBox play = a.recordPlayButton;
        play.setChecked(true);
        // Each poll advances 500 ms of virtual time; playback is done once the file has been
        // downloaded and the play box has unchecked itself.
        TestSupport.waitFor("played", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return new File(path).exists() && !play.isChecked();
        });
    }

    @Test
    public void failedVoiceAutoReplyUploadIsShownAndClosesTheLoading() throws Exception {
        String woman = TestSupport.newUser("2", "age", "24");
        TestSupport.login(woman, "secret1");
        ChatJobsTest.awaitConfig();
        // Overwrites the stored media token with an unusable value; commit() writes it
        // synchronously before the activity starts.
        app.getSharedPreferences("config-preferences", Context.MODE_PRIVATE).edit().putString("cowMediaToken", "expired").commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReplySettingActivity a = Robolectric.buildActivity(ReplySettingActivity.class).setup().get();
        a.lastClickTime -= 1000;
        ChatJobsTest.recordVoice(a.recordTimingButton, a.recorder);
        TestSupport.waitFor("failure shown", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.loadingHelper.isShowing());
        // A failed upload must leave the backend with no auto-reply media.
        assertEquals(null, TestSupport.backend().user(woman).get("auto_reply_media"));
    }

    @Test
    public void tooShortVoiceAutoReplyIsNotUploaded() {
        String woman = TestSupport.newUser("2", "age", "24");
        TestSupport.login(woman, "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecodSayhelloActivity a = Robolectric.buildActivity(RecodSayhelloActivity.class).setup().get();
        // Moves the activity's lastPressTime four seconds into the past before the press.
        a.lastPressTime -= 4000;
        View button = a.recordButton;
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Only two seconds of virtual time pass between down and up, shorter than the five-second
        // hold in recordVoice, so the take counts as too short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // A rejected take must keep the play box hidden.
        assertEquals(View.INVISIBLE, a.playCheckBox.getVisibility());
    }
}
