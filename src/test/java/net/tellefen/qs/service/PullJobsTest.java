/*
 * Robolectric tests of the background message pull. Users are created through TestSupport.newUser
 * and the man logs in. TestSupport.topTask then says whether the app counts as being in front.
 * alarm() calls PullMessageReceiver.onReceive directly, then creates and starts the
 * PullMessageService that the receiver started. The tests then wait for stored messages and
 * relations, and check the notifications that appear, or that none appear.
 */
package net.tellefen.qs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import net.tellefen.TestSupport;
import net.tellefen.qs.receiver.BootReceiver;
import net.tellefen.qs.receiver.MyGeTuiReceiver;
import net.tellefen.qs.receiver.PullMessageReceiver;
import net.tellefen.qs.utils.ConfigPreferences;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The background pull (boot, alarm, service, notifications) and push. */
@RunWith(RobolectricTestRunner.class)
public class PullJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so these fields are fresh per test and only read,
     * never reassigned.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /** Waits for the notifications (the avatar loads first) and returns them. */
    private List<Notification> notified(int count) {
        // Each poll idles the main looper for 200 ms so that posted work can run before the count
        // is read. The result can hold more notifications than requested, because the method waits
        // for at least count, not exactly count.
        TestSupport.waitFor(count + " notifications", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(notifications).getAllNotifications().size() >= count;
        });
        return shadowOf(notifications).getAllNotifications();
    }

    /** Fires the poll alarm as the alarm manager would, and runs the service it starts. */
    private void alarm() {
        // The receiver is given an explicit intent, just as the scheduled alarm's PendingIntent
        // would carry. The service it started is then checked by class name and run with flags 0
        // and start id 1.
        new PullMessageReceiver().onReceive(app, new Intent(app, PullMessageReceiver.class));
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(PullMessageService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(PullMessageService.class, work).create().startCommand(0, 1);
    }

    @Test
    public void bootArmsThePollWhosePullStoresMessagesAndNotifiesInBackground() {
        String woman = TestSupport.newUser("2", "age", "24", "nick_name", "小红");
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.login(man, "secret1");
        TestSupport.topTask(false);
        // After boot completes, the next scheduled alarm must carry an operation whose saved
        // intent targets PullMessageReceiver.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm poll = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(PullMessageReceiver.class.getName(), shadowOf(poll.operation).getSavedIntent().getComponent().getClassName());
        // Waits for push to be switched on in ConfigPreferences before any message is sent.
        TestSupport.waitFor("config", () -> new ConfigPreferences(app).isPushOpen());
        TestSupport.backend().send(woman, man, "1", "1", "晚上好");
        alarm();
        TestSupport.waitFor("stored", () -> MessageUtils.getLatestMessageWithUser(woman).size() == 1);
        TestSupport.waitFor("relation", () -> RelationRepository.getUnreadCount() == 1);
        // The ticker text is built from the sender's nick_name, here "小红".
        assertEquals("小红 发来新消息", notified(1).get(0).tickerText.toString());
        // This user's avatar field is "", so the sender has no head picture. The wait passes once
        // the first listed notification names this second sender.
        String faceless = TestSupport.newUser("2", "age", "25", "nick_name", "小兰", "avatar", "");
        TestSupport.backend().send(faceless, man, "1", "1", "你好");
        alarm();
        TestSupport.waitFor("notified without head picture", () -> "小兰 发来新消息".equals(notified(1).get(0).tickerText.toString()));
        // After the pulls, the next alarm must be more than 500000 ms (a little over 8 minutes)
        // ahead of now.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime
                > System.currentTimeMillis() + 500000);
    }

    @Test
    public void foregroundPullStoresWithoutNotification() {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.login(man, "secret1");
        // With the app marked as in front, the message is still stored as an unread relation.
        // After a further second of looper time, no notification may exist.
        TestSupport.topTask(true);
        TestSupport.backend().send(woman, man, "1", "1", "在吗");
        alarm();
        TestSupport.waitFor("stored", () -> RelationRepository.getUnreadCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void newUserGetsOneReEngagementNotificationPerDay() {
        // The account's create_time is set to 40 minutes ago. The first pull then raises one
        // "您有一封信，请查看" notification, and a second pull the same day adds none.
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 40 * 60000));
        String man = TestSupport.newUser("1", "age", "26", "create_time", created);
        TestSupport.login(man, "secret1");
        TestSupport.topTask(false);
        alarm();
        assertEquals("您有一封信，请查看", notified(1).get(0).tickerText.toString());
        alarm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void pushRegistersReportsItsIdAndAPushedMessagePulls() {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.login(man, "secret1");
        // String.valueOf turns a missing reg id into "null", so the wait keeps polling instead of
        // throwing until the reported id starting with "2_cid" appears.
        TestSupport.waitFor("reg id reported", () -> String.valueOf(TestSupport.backend().user(man).get("jpush_reg_id")).startsWith("2_cid"));
        TestSupport.backend().send(woman, man, "1", "1", "早");
        TestSupport.topTask(true);
        // Zeroes CMethod's static lastPullMessage through reflection just before the push arrives.
        // The push intent carrying action 10001 is then expected to trigger a pull that stores the
        // message.
        org.robolectric.util.ReflectionHelpers.setStaticField(net.tellefen.qs.utils.CMethod.class, "lastPullMessage", 0L);
        new MyGeTuiReceiver().onReceive(app, new Intent().putExtra("action", 10001));
        TestSupport.waitFor("stored", () -> MessageUtils.getLatestMessageWithUser(woman).size() == 1);
    }
}
