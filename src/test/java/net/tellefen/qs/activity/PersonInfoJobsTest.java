/*
 * Drives the other-user profile screen: opening it from the nearby list, following, blocking,
 * reporting, greeting and stepping to the next user, plus the daily greeting limit. The helper
 * more() opens the "more" popup and returns the toast from the row it clicks. Greeting sets result
 * code 1001 with the other user's name, and the test feeds that result back to the home screen by
 * hand.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.tellefen.TestSupport;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    private static String text(PersonInfoActivity a, int id) {
        // Returns the view's text as a plain String, dropping any spans.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the "more" popup and clicks one of its rows; returns the toast that follows. */
    private static String more(PersonInfoActivity a, int row) {
        ViewGroup top = a.findViewById(R.id.person_info_top);
        // The "more" button is found by position, third from the end of person_info_top, so
        // reordering that bar's children breaks every more() call.
        top.getChildAt(top.getChildCount() - 3).performClick();
        TestSupport.waitFor("popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Clearing toasts first makes the wait below return this row's reply, not an older toast.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        TestSupport.waitFor("reply", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileFromNearListFollowBlockReportHelloAndNext() {
        // Coordinates are set so the nearby list has a location to search from.
        String me = TestSupport.newUser("1", "nick_name", "阿明", "age", "30", "latitude", "39.9", "longitude", "116.4");
        HomeActivity home = TestSupport.launch(TestSupport.login(me, "secret1"));
        home.findViewById(R.id.tab_near).performClick();
        TestSupport.waitFor("near tab", () -> home.getSupportFragmentManager().findFragmentByTag("NearFragment") != null);
        ListView list = home.getSupportFragmentManager().findFragmentByTag("NearFragment").getView().findViewById(R.id.lv_near);
        // More than one user is needed so the screen has a next profile to move to later.
        TestSupport.waitFor("near users", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        User shown = (User) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        PersonInfoActivity a = TestSupport.launch(open);
        TestSupport.waitFor("profile", () -> a.currentUser != null);
        assertEquals(shown.getNick_name(), text(a, R.id.person_info_nickname));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.person_info_top_bg)).getAdapter().getCount());
        a.findViewById(R.id.person_info_ziliao_more).performClick();
        TestSupport.waitFor("more text", () -> text(a, R.id.person_info_ziliao_de).contains("家乡"));

        // Each row toggles: a first click follows or blocks, and the second click on the same row
        // undoes it.
        assertEquals("关注成功", more(a, R.id.pop_window_foucse));
        assertEquals("取消成功", more(a, R.id.pop_window_foucse));
        assertEquals("拉黑成功", more(a, R.id.pop_window_lahei));
        assertEquals("取消成功", more(a, R.id.pop_window_lahei));
        assertEquals("举报成功", more(a, R.id.pop_window_jubao));

        a.findViewById(R.id.person_info_hello).performClick();
        // A greeting ends with result code 1001 carrying the other user's name, and that user
        // can't be greeted again.
        TestSupport.waitFor("greeted", () -> shadowOf(a).getResultCode() == 1001);
        assertEquals(shown.getUser_name(), shadowOf(a).getResultIntent().getStringExtra(ExtraKeys.otherNameKey));
        assertFalse(CMethod.canGreet(shown.getUser_name()));
        shadowOf(home).receiveResult(open, 1001, shadowOf(a).getResultIntent());
        // The result updates the very User object held by the list adapter, setting its extra to
        // "1".
        assertEquals("1", shown.extra);

        // After the greeting the screen moves on to another user by itself; the next button then
        // moves once more.
        TestSupport.waitFor("next user", () -> !text(a, R.id.person_info_nickname).equals(shown.getNick_name()));
        String next = text(a, R.id.person_info_nickname);
        a.findViewById(R.id.person_info_next).performClick();
        TestSupport.waitFor("one more", () -> !text(a, R.id.person_info_nickname).equals(next));
    }

    @Test
    public void helloStopsAtTheDailyGreetLimit() {
        String me = TestSupport.newUser("1", "nick_name", "阿明", "age", "30");
        String other = TestSupport.newUser("2", "nick_name", "小芳");
        TestSupport.login(me, "secret1");
        // 200 recorded greetings to made-up names use up the day's allowance before the profile
        // opens.
        for (int i = 0; i < 200; i++) CMethod.greetSuccess("u" + i);
        User u = new User();
        u.setUser_name(other);
        PersonInfoActivity a = TestSupport.launch(CMethod.packOtherProfileIntent(RuntimeEnvironment.getApplication(), u, "from_search", true));
        TestSupport.waitFor("profile", () -> a.currentUser != null);
        a.findViewById(R.id.person_info_hello).performClick();
        assertEquals("今天的招呼次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
        // A refused greeting leaves the button enabled and records nothing, so the other user can
        // still be greeted.
        assertTrue(a.findViewById(R.id.person_info_hello).isEnabled());
        assertTrue(CMethod.canGreet(other));
    }
}
