/*
 * Exercises the fate, search and nearby tabs of the home screen. It covers lists filled from users
 * created beforehand, paging by scrolling to the end, pull to refresh, single and batch greetings,
 * the search criteria popup and condition screen, saved search bounds and logging in again after a
 * stale token. The helpers create and log in the viewing user, then drive the list scroll listener
 * and the pull-refresh handler through reflection instead of real gestures. Greetings are counted
 * as messages the backend holds for a user. The main looper is advanced with idle or awaited
 * through TestSupport.waitFor.
 */
package net.tellefen.qs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.time.Duration;
import java.util.List;

import net.tellefen.TestSupport;
import net.tellefen.qs.activity.ConditionSearchActivity;
import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.entityno.User;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Fate, search and nearby tabs of the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /**
     * Creates and logs in the viewing user with age, province and coordinates; each test passes
     * the province its other users were created with.
     */
    static HomeActivity home(String province) {
        String me = TestSupport.newUser("1", "age", "28", "province_id", province, "latitude", "39.9", "longitude", "116.4");
        return TestSupport.launch(TestSupport.login(me, "secret1"));
    }

    /**
     * A user's greeting count is the number of messages the backend holds addressed to them; the
     * tests compare it before and after a greet.
     */
    static int greetings(String user) {
        return TestSupport.backend().messagesTo(user).size();
    }

    /**
     * Advances the main looper by the given milliseconds so posted and delayed tasks that fall due
     * in that time run.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads AbsListView's private mOnScrollListener and calls it as if every row were visible
     * (first 0, visible and total both equal to count) and scrolling had then stopped; the tabs
     * load their next page in response to this pair of calls.
     */
    static void scrollToEnd(ListView list) {
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        l.onScroll(list, 0, list.getCount(), list.getCount());
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static void pull(PtrFrameLayout layout) {
        // Calls the handler registered on the PtrFrameLayout directly, the same call a completed
        // pull gesture makes.
        ReflectionHelpers.<PtrHandler>getField(layout, "mPtrHandler").onRefreshBegin(layout);
    }

    static View tab(HomeActivity home, int tabId, int listId) {
        home.findViewById(tabId).performClick();
        // idle(0) runs the tasks the tab click queued, so the tab's list view exists before it is
        // looked up.
        idle(0);
        return home.findViewById(listId);
    }

    @Test
    public void fateListRefreshesLoadsMoreGreetsAndOpensProfile() {
        // Twelve candidates: items holds rows, each a list of users, and the first load gives 5
        // rows while one scroll to the end grows it to 10.
        for (int i = 0; i < 12; i++) {
            TestSupport.newUser("2", "age", "26", "province_id", "11");
        }
        HomeActivity home = home("11");
        PredestineFragment fate = (PredestineFragment) home.getTabBar().getCurrentFragment();
        TestSupport.waitFor("fate rows", () -> fate.predestineAdapter.items.size() == 5);
        User first = fate.predestineAdapter.items.get(0).get(0);
        // The first user has sex "2", the value given to the twelve candidates, not the "1" of the
        // viewer.
        assertEquals("2", first.getSex());

        ListView list = home.findViewById(R.id.lv_predestine);
        scrollToEnd(list);
        idle(100);
        assertEquals(10, fate.predestineAdapter.items.size());

        pull((PtrFrameLayout) home.findViewById(R.id.rotate_header_list_view_frame));
        idle(100);
        // After the pull, the first row starts with a different user, so the refresh replaced the
        // page instead of keeping it.
        assertNotEquals(first.getUser_name(), fate.predestineAdapter.items.get(0).get(0).getUser_name());

        View row = list.getAdapter().getView(0, null, list);
        // The hello button's tag carries its User; the greet counts as done once a freshly bound
        // row shows the button disabled and that user's backend message count has risen by exactly
        // one.
        User target = (User) row.findViewById(R.id.btn_hello_1).getTag();
        int before = greetings(target.getUser_name());
        row.findViewById(R.id.btn_hello_1).performClick();
        TestSupport.waitFor("greeted", () -> !list.getAdapter().getView(0, null, list).findViewById(R.id.btn_hello_1).isEnabled());
        assertEquals(before + 1, greetings(target.getUser_name()));

        // The avatar click starts the profile screen with the user name under the extra
        // "other_name".
        row.findViewById(R.id.iv_user_1).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(target.getUser_name(), profile.getStringExtra("other_name"));
    }

    /** Opens an option picker, moves it one step with the given arrow and confirms. */
    static void pick(View opener, int arrow) {
        opener.performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(arrow).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
    }

    static void assertAllIn(List<User> users, String province) {
        assertFalse(users.isEmpty());
        for (User u : users) {
            assertEquals(province, u.getProvince_id());
        }
    }

    @Test
    public void searchPagesByCriteriaThenPopupAndConditionScreenSearchAgain() {
        // Eleven matching users give a first page of 10 and a second page with the one left, so
        // the adapter ends at 11.
        for (int i = 0; i < 11; i++) {
            TestSupport.newUser("2", "age", "25", "user_height", "165", "province_id", "51");
        }
        HomeActivity home = home("51");
        ListView list = (ListView) tab(home, R.id.tab_search, R.id.lv_search);
        SearchFragment search = (SearchFragment) home.getTabBar().getCurrentFragment();
        TestSupport.waitFor("first page", () -> search.resultAdapter.users.size() == 10);
        scrollToEnd(list);
        TestSupport.waitFor("second page", () -> search.resultAdapter.users.size() == 11);
        assertAllIn(search.resultAdapter.users, "51");

        ((android.widget.CheckBox) home.findViewById(R.id.cb_switch)).setChecked(true);
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One step down on the area picker stores a search_area_id other than "51"; the list is
        // awaited until its first user is in that area, and every row must be in it.
        pick(popup.findViewById(R.id.search_condition_area), R.id.num_down_1);
        popup.findViewById(R.id.btn_save_btn).performClick();
        String area = new net.tellefen.qs.utils.UserPreferences(home).getString("search_area_id");
        assertNotEquals("51", area);
        TestSupport.waitFor("popup search", () -> !search.resultAdapter.users.isEmpty()
                && area.equals(search.resultAdapter.users.get(0).getProvince_id()));
        assertAllIn(search.resultAdapter.users, area);

        // tv_right opens the condition screen for result; peek leaves the intent recorded, and the
        // same intent is used later to hand the result back to home.
        home.findViewById(R.id.tv_right).performClick();
        Intent edit = shadowOf(home).peekNextStartedActivityForResult().intent;
        ConditionSearchActivity condition = TestSupport.launch(edit);
        // Stepping the area up picks yet another area; it has to differ from the popup's choice,
        // or the later waits could pass on the previous results.
        pick(condition.findViewById(R.id.search_condition_area_select), R.id.num_up_1);
        condition.findViewById(R.id.btn_save_btn).performClick();
        String chosen = new net.tellefen.qs.utils.UserPreferences(home).getString("search_area_id");
        assertNotEquals(area, chosen);
        shadowOf(home).receiveResult(edit, shadowOf(condition).getResultCode(), shadowOf(condition).getResultIntent());
        TestSupport.waitFor("condition search", () -> !search.resultAdapter.users.isEmpty()
                && chosen.equals(search.resultAdapter.users.get(0).getProvince_id()));
        assertAllIn(search.resultAdapter.users, chosen);
    }

    @Test
    public void nearbyGreetOneThenTheVisibleOnesAndOpenProfile() {
        HomeActivity home = home("11");
        ListView list = (ListView) tab(home, R.id.tab_near, R.id.lv_near);
        NearFragment near = (NearFragment) home.getTabBar().getCurrentFragment();
        TestSupport.waitFor("nearby page", () -> near.nearbyAdapter.users.size() == 10);
        User nearest = near.nearbyAdapter.users.get(0);
        // The first nearby user is no farther away than the tenth, judged by their parsed distance
        // strings.
        assertTrue(Double.parseDouble(nearest.getDistance()) <= Double.parseDouble(near.nearbyAdapter.users.get(9).getDistance()));

        // Names and message counts of all ten users are captured before any greeting so each can
        // be compared afterwards.
        String[] names = new String[10];
        int[] before = new int[10];
        for (int i = 0; i < 10; i++) {
            names[i] = near.nearbyAdapter.users.get(i).getUser_name();
            before[i] = greetings(names[i]);
        }
        list.getAdapter().getView(0, null, list).findViewById(R.id.search_list_item_user_hello).performClick();
        // After the single greet greetableUsers shrinks from 10 to 9; the final loop expects
        // exactly one more message for every name, so the batch greet must skip the user already
        // greeted.
        TestSupport.waitFor("one greet", () -> near.greetableUsers.size() == 9);
        assertEquals(before[0] + 1, greetings(nearest.getUser_name()));

        // After scrolling to row 2 the first visible position is above zero, yet the batch greet
        // must still reach all ten loaded users, not only the rows on screen.
        list.setSelection(2);
        idle(100);
        assertTrue(list.getFirstVisiblePosition() > 0);
        home.findViewById(R.id.btn_greet_group).performClick();
        TestSupport.waitFor("batch greet", () -> "批量打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 0; i < 10; i++) {
            assertEquals(before[i] + 1, greetings(names[i]));
        }

        // An item click at position 1 opens the profile of adapter user 1, whose name is passed
        // under ExtraKeys.otherNameKey.
        list.performItemClick(null, 1, 1);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(near.nearbyAdapter.users.get(1).getUser_name(), profile.getStringExtra(net.tellefen.qs.config.ExtraKeys.otherNameKey));
    }

    @Test
    public void searchAfterRestartUsesTheSavedAgesAndHeights() {
        // Two women differ only in age, 25 and 39; with the saved range of 38 to 40, only the
        // 39-year-old may appear.
        TestSupport.newUser("2", "age", "25", "user_height", "165", "province_id", "44");
        TestSupport.newUser("2", "age", "39", "user_height", "165", "province_id", "44");
        String me = TestSupport.newUser("1", "age", "28", "province_id", "44");
        HomeActivity home = TestSupport.launch(TestSupport.login(me, "secret1"));
        net.tellefen.qs.utils.UserPreferences saved = new net.tellefen.qs.utils.UserPreferences(home);
        // The bounds are saved before the search tab is first opened, so the first search already
        // has to apply them.
        saved.putString2("search_min_age", "38");
        saved.putString2("search_max_age", "40");
        saved.putString2("search_min_height", "160");
        saved.putString2("search_max_height", "170");
        tab(home, R.id.tab_search, R.id.lv_search);
        SearchFragment search = (SearchFragment) home.getTabBar().getCurrentFragment();
        TestSupport.waitFor("search", () -> !search.resultAdapter.users.isEmpty());
        for (User u : search.resultAdapter.users) {
            assertEquals("39", u.getAge());
        }
    }

    @Test
    public void staleTokenOnNearbyLogsInAgainAndLoads() {
        HomeActivity home = home("11");
        // The in-memory user is given the token "stale"; the nearby page must still load 10 users,
        // and the token must change, which shows the app logged in again.
        net.tellefen.date.DateApplication.getCurrentUser().setToken("stale");
        tab(home, R.id.tab_near, R.id.lv_near);
        NearFragment near = (NearFragment) home.getTabBar().getCurrentFragment();
        TestSupport.waitFor("nearby after login", () -> near.nearbyAdapter.users.size() == 10);
        assertNotEquals("stale", net.tellefen.date.DateApplication.getCurrentUser().getToken());
    }

}
