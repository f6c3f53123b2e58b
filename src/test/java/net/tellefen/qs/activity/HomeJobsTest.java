/*
 * Exercises the home screen and the screens reached from it against the test backend. It covers
 * tab switching, the unread badge, the two dialogs shown on leaving, the province check after
 * locating, the daily pairs screen, people within the user's wished ages, the visitors list, and
 * follow and unfollow. setUp creates a man as me. A test may replace me before home() logs that
 * user in and launches whatever screen the login starts. Greetings are counted as backend messages
 * to a user.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.tellefen.TestSupport;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.fragment.LetterFragment;
import net.tellefen.qs.fragment.NearFragment;
import net.tellefen.qs.fragment.NewAboutMeActivity;
import net.tellefen.qs.fragment.PredestineFragment;
import net.tellefen.qs.fragment.SearchFragment;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The home screen and the screens that find people, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The user home() logs in. Tests reassign it first to log in someone else.
     */
    private String me;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        me = TestSupport.newUser("1", "age", "28", "province_id", "11");
    }

    private HomeActivity home() {
        // login returns the intent the login started, and launch builds it. This assumes that
        // screen is a HomeActivity.
        return TestSupport.launch(TestSupport.login(me, "secret1"));
    }

    static int greetings(String user) {
        // Counted on the backend, so a greeting counts only once the server holds it.
        return TestSupport.backend().messagesTo(user).size();
    }

    static void idle() {
        // Runs every queued main-looper task, so clicks and broadcasts take effect before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog(String body) {
        // Only the latest dialog is checked, and only while it is showing. Its dialog_body_up view
        // must contain the given text.
        TestSupport.waitFor("dialog " + body, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_body_up)).getText().toString().contains(body));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeTabsSwitchUnreadShowsAndBackAsksBeforeLeaving() {
        HomeActivity home = home();
        int[] tabs = {R.id.tab_search, R.id.tab_letter, R.id.tab_near, R.id.tab_me, R.id.tab_predestine};
        Class<?>[] shown = {SearchFragment.class, LetterFragment.class, NearFragment.class, NewAboutMeActivity.class,
                PredestineFragment.class};
        // Each tab must show its own fragment. Idling commits the fragment change before the
        // check.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(shown[i], home.getTabBar().getCurrentFragment().getClass());
        }

        Relation relation = new Relation();
        relation.setUser_name(TestSupport.newUser("2"));
        relation.setCount_unread("3");
        relation.setLast_msg_type("1");
        // The relation is written straight into the current user's store with 3 unread messages.
        new EntityDao<Relation>(DateApplication.getUserSession(), Relation.class).insert(relation);
        // A broadcast with this action makes home read the unread state again.
        home.sendBroadcast(new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
        idle();
        TextView badge = home.findViewById(R.id.tab_letter).findViewById(R.id.tv_msg_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows 1 for one relation with 3 unread, so it counts conversations, not
        // messages.
        assertEquals("1", badge.getText().toString());
        net.tellefen.qs.helper.HeadMenuManager.getInstance().setFlag(true); // as the tips' refresh timer does
        home.findViewById(R.id.tab_search).performClick();
        for (int i = 0; i < 2; i++) { // the user leaves home and comes back, twice
            // Leaving home and coming back twice gives the tips refresh its chance to run with the
            // flag set.
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
            ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
        }
        idle();
        TextView tips = home.getTabBar().getCurrentFragment().getView().findViewById(R.id.tv_title_tips);
        // Passes if the tips are hidden, or shown with text. Shown but empty fails.
        assertTrue(tips.getVisibility() != View.VISIBLE || tips.getText().length() > 0);

        home.onBackPressed();
        // The first back press offers recommendations. OK opens DayLoveActivity and keeps home
        // open.
        dialog("有缘人").findViewById(R.id.btn_ok).performClick();
        assertEquals(DayLoveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The second back press asks to confirm leaving. OK finishes home and counts one exit.
        dialog("确认退出").findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing());
        assertEquals(1, AccountUtils.getAccountByName(me).getExit_count());
    }

    @Test
    public void exitRecommendDialogCancelLeavesAndCounts() {
        HomeActivity home = home();
        home.onBackPressed();
        // Cancel on the first dialog leaves at once and still counts the exit.
        dialog("有缘人").findViewById(R.id.btn_cancel).performClick();
        assertTrue(home.isFinishing());
        assertEquals(1, AccountUtils.getAccountByName(me).getExit_count());
    }

    /** The device is in Foshan, Guangdong, and the splash has located it. */
    @Test
    @Config(shadows = TestSupport.GuangdongGeocoder.class)
    public void areaCheckOffersTheLocatedProvinceToAUserFromElsewhere() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.02);
        fix.setLongitude(113.12);
        // The location permission is granted so the app may read the last known fix set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // MainActivity locates the device on start. The screen it starts next is launched.
        TestSupport.nextStarted(org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get());
        // The located district must read "44" before any user logs in.
        TestSupport.waitFor("located", () -> "44".equals(AppInfo.getInstance().getDistrict()));

        // A new user whose province_id differs from the located one.
        me = TestSupport.newUser("1", "age", "28", "province_id", "32");
        HomeActivity home = home();
        // The dialog names the user's own province. OK moves the user to the located province.
        dialog("当前不在\"江苏\"").findViewById(R.id.btn_ok).performClick();
        // Both the backend record and the current user must now carry "44".
        TestSupport.waitFor("province saved", () -> "44".equals(TestSupport.backend().user(me).get("province_id"))
                && "44".equals(DateApplication.getCurrentUser().getProvince_id()));
        assertFalse(home.dayJudged);

        // A user already in "44" gets no area dialog, so the latest dialog must not be showing.
        me = TestSupport.newUser("2", "age", "25", "province_id", "44");
        HomeActivity there = home();
        TestSupport.waitFor("area checked", () -> !there.dayJudged);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private DayRecommandActivity pairs(HomeActivity home) {
        // The same extras the home screen passes: user name and password.
        Intent intent = new Intent(home, DayRecommandActivity.class).putExtra("userName", me).putExtra("userPw", "secret1");
        return TestSupport.launch(intent);
    }

    @Test
    public void dailyPairsOnTheSecondDayGreetOneSideThenHome() {
        // An earlier create_time makes this a returning user, so the login leads to the pairs
        // screen.
        me = TestSupport.newUser("1", "age", "28", "province_id", "11", "create_time", "2020-01-01 08:00:00");
        Intent open = TestSupport.nextStarted(home());
        assertEquals(me, open.getStringExtra("userName"));
        DayRecommandActivity pk = TestSupport.launch(open);
        TestSupport.waitFor("pairs", () -> pk.userPairs != null);
        // Five pairs, each a list of two users.
        assertEquals(5, pk.userPairs.size());
        // The second user of the first pair, who is the one pk_sayhello_2 greets.
        String second = pk.userPairs.get(0).get(1).getUser_name();
        int before = greetings(second);
        pk.findViewById(R.id.pk_sayhello_2).performClick();
        TestSupport.waitFor("greet", () -> greetings(second) == before + 1);
        // After the greeting, side 1 shows the first user of pair 2, so a greeting advances to the
        // next pair.
        assertEquals(pk.userPairs.get(1).get(0).getNick_name(), ((TextView) pk.findViewById(R.id.pk_user_name_1)).getText().toString());
        // Four taps on side 1 step through pairs 2 to 5. After the fifth pair, home is started.
        for (int i = 0; i < 4; i++) {
            pk.findViewById(R.id.pk_user_layout_1).performClick();
        }
        Intent home = shadowOf(pk).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // from_tag start_tag_pk makes the new home open on PredestineFragment and log the user in
        // again, as the next lines check.
        assertEquals("start_tag_pk", home.getStringExtra("from_tag"));
        assertTrue(pk.isFinishing());
        HomeActivity again = TestSupport.launch(home);
        assertEquals(PredestineFragment.class, again.getTabBar().getCurrentFragment().getClass());
        TestSupport.waitFor("login again", () -> me.equals(DateApplication.getCurrentUser().getUser_name()));
    }

    @Test
    public void pairsScreenGoesHomeAfterFivePairsOrAtOnceWithNone() {
        HomeActivity home = home();
        // Six pairs built by hand as JSON: users a0 to a5 and b0 to b5, all sharing one avatar
        // URL.
        StringBuilder six = new StringBuilder("{\"users\":[");
        for (int i = 0; i < 6; i++) {
            six.append(i > 0 ? "," : "").append("[{\"user_name\":\"a").append(i).append("\",\"avatar\":{\"img_url\":\"http://x/a.png\"}},")
                    .append("{\"user_name\":\"b").append(i).append("\",\"avatar\":{\"img_url\":\"http://x/a.png\"}}]");
        }
        DayRecommandActivity many = pairs(home);
        TestSupport.waitFor("pairs", () -> many.userPairs != null);
        // Replaced after the first load, so the screen runs on six pairs.
        many.userPairs = many.parseUserPairs(six.append("]}").toString());
        for (int i = 0; i < 4; i++) {
            many.findViewById(R.id.pk_sayhello_1).performClick();
        }
        // Four greetings leave the screen open. The fifth finishes it, even with a sixth pair
        // left.
        assertFalse(many.isFinishing());
        many.findViewById(R.id.pk_sayhello_1).performClick();
        assertTrue(many.isFinishing());

        DayRecommandActivity none = pairs(home);
        TestSupport.waitFor("pairs", () -> none.userPairs != null);
        // With no pairs left, any tap finishes the screen and starts the next one.
        none.userPairs.clear();
        none.findViewById(R.id.pk_user_layout_2).performClick();
        assertTrue(none.isFinishing());
        assertNotNull(shadowOf(none).getNextStartedActivity());
    }

    /** Every row is a woman of the wished ages. */
    private static void withinWishes(android.widget.BaseAdapter rows) {
        for (int i = 0; i < rows.getCount(); i++) {
            User u = (User) rows.getItem(i);
            int age = Integer.parseInt(u.getAge());
            // Ages 26 to 28 inclusive match the wished ages given to me. Sex "2" is what the man
            // must be shown.
            assertTrue(u.getAge(), "2".equals(u.getSex()) && age >= 26 && age <= 28);
        }
    }

    @Test
    public void recommendedPeopleAndFindLoverWithinWishesGreetAndOpenProfiles() {
        // Wished ages of 26 to 28, checked on every row of both lists.
        me = TestSupport.newUser("1", "age", "28", "province_id", "11", "ta_age_min", "26", "ta_age_max", "28");
        HomeActivity home = home();
        DayLoveActivity love = TestSupport.launch(new Intent(home, DayLoveActivity.class));
        assertEquals("美女推荐", ((TextView) love.findViewById(R.id.tv_middle)).getText().toString());
        ListView list = love.findViewById(R.id.lv_recommend_content);
        TestSupport.waitFor("recommended", () -> love.recommendAdapter.getCount() > 2);
        withinWishes(love.recommendAdapter);
        User first = (User) love.recommendAdapter.getItem(0);
        int before = greetings(first.getUser_name());
        // getView builds a fresh row for position 0 on each call, so its button reflects the
        // adapter's current state.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_hello).performClick();
        // A greeting disables that row's button.
        TestSupport.waitFor("greeted", () -> !list.getAdapter().getView(0, null, list).findViewById(R.id.btn_hello).isEnabled());
        assertEquals(before + 1, greetings(first.getUser_name()));
        list.performItemClick(null, 0, 0);
        Intent profile = shadowOf(love).getNextStartedActivity();
        // The profile receives the user's name under otherNameKey.
        assertEquals(first.getUser_name(), profile.getStringExtra(ExtraKeys.otherNameKey));

        FindLoverActivity find = TestSupport.launch(new Intent(home, FindLoverActivity.class));
        TestSupport.waitFor("matches", () -> find.recommendAdapter.getCount() > 2);
        withinWishes(find.recommendAdapter);
        // The third match is used, so a row other than the first must also open the right profile.
        User match = (User) find.recommendAdapter.getItem(2);
        ((ListView) find.findViewById(R.id.lv_recommend_content)).performItemClick(null, 2, 2);
        assertEquals(match.getUser_name(), shadowOf(find).getNextStartedActivity().getStringExtra(ExtraKeys.otherNameKey));
    }

    @Test
    public void whoViewedMeListsVisitorsAndTheTickerOpensIt() {
        HomeActivity home = home();
        OtherSeeMe visitor = new OtherSeeMe();
        visitor.setUser_name(TestSupport.newUser("2"));
        visitor.setNick_name("来访者");
        // isNew "2" marks the visitor as unseen. Showing the row must set it to "1".
        visitor.setIsNew("2");
        EntityDao<OtherSeeMe> visitors = new EntityDao<OtherSeeMe>(DateApplication.getUserSession(), OtherSeeMe.class);
        visitors.insert(visitor);
        // A LOOK_ME ticker item. refreshUnreadState(0) shows it, and tapping the first child of
        // mbx_contnet opens the visitors screen.
        net.tellefen.qs.helper.HeadMenuManager.getInstance().addItem(new net.tellefen.qs.menu.HeaderMenuView.MenuItem(
                net.tellefen.qs.menu.HeaderMenuView.ItemType.LOOK_ME, "来访者 看过你"));
        home.refreshUnreadState(0);
        ((android.view.ViewGroup) home.findViewById(R.id.mbx_contnet)).getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherSeeMeActivity.class.getName(), open.getComponent().getClassName());

        OtherSeeMeActivity seeMe = TestSupport.launch(open);
        TestSupport.waitFor("visitors", () -> seeMe.adapter.getCount() == 1);
        ListView list = seeMe.findViewById(R.id.lv_other_seeme);
        // Building the row is what marks the visitor as seen.
        list.getAdapter().getView(0, null, list);
        assertEquals("1", visitors.queryByField("user_name", visitor.getUser_name()).get(0).isNew);
        list.performItemClick(null, 0, 0);
        Intent profile = shadowOf(seeMe).getNextStartedActivity();
        assertEquals(visitor.getUser_name(), profile.getStringExtra(ExtraKeys.otherNameKey));
        // The origin extra tells the profile it was opened from the visitors list.
        assertEquals("from_other_seeme", profile.getStringExtra(ExtraKeys.otherProfileOriginKey));
    }

    private void tapFollow(PersonInfoActivity profile, String toast) {
        // moreBtn is private, so it is read by reflection.
        View more = org.robolectric.util.ReflectionHelpers.getField(profile, "moreBtn");
        more.performClick();
        idle();
        // The follow item lives in a popup window, found through the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_window_foucse).performClick();
        // The same item toggles: following shows one toast, unfollowing another.
        TestSupport.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followAndUnfollowFromAProfileShowInTheFollowList() {
        HomeActivity home = home();
        User other = new User();
        other.setUser_name(TestSupport.newUser("2", "nick_name", "被关注"));
        // Packed the way the app opens another user's profile from search.
        PersonInfoActivity profile = TestSupport.launch(CMethod.packOtherProfileIntent(home, other, "from_search", true));
        // currentUser is set once the profile loads, and following needs it.
        TestSupport.waitFor("profile", () -> profile.currentUser != null);
        tapFollow(profile, "关注成功");
        assertTrue(profile.currentUser.is_follow());

        FollowListActivity follows = TestSupport.launch(new Intent(home, FollowListActivity.class));
        // One followed user, with the nickname set when that user was created.
        TestSupport.waitFor("follow list", () -> follows.followAdapter.users.size() == 1);
        assertEquals("被关注", follows.followAdapter.users.get(0).getNick_name());
        ((ListView) follows.findViewById(R.id.lv_followers)).performItemClick(null, 0, 0);
        assertEquals(other.getUser_name(), shadowOf(follows).getNextStartedActivity().getStringExtra(ExtraKeys.otherNameKey));

        tapFollow(profile, "取消成功");
        assertFalse(profile.currentUser.is_follow());
        FollowListActivity none = TestSupport.launch(new Intent(home, FollowListActivity.class));
        // Waits until pageIndex reaches 2. The list must then hold no users.
        TestSupport.waitFor("empty follow list", () -> none.pageIndex == 2);
        assertEquals(0, none.followAdapter.users.size());
    }
}
