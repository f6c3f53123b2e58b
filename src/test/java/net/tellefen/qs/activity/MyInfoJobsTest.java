/*
 * Tests the profile screens: the tabbed NewMyInfoActivity, the quick preference form, partner
 * criteria, the visitor list, the matchmaker setting screens, and saves refused for a stale token.
 * The helpers rows, text and both pick overloads build list rows or click views directly and
 * confirm the latest dialog with its OK button, so each picked value is whatever the dialog offers
 * first. Saves are confirmed by polling the backend user map from TestSupport.backend() and by tab
 * counters, toasts and result codes.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import net.tellefen.TestSupport;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.OtherSeeMe;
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
public class MyInfoJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /**
     * Asks the pager adapter for the fragment of the given page and reads its list; the cast and
     * getView() assume that page's fragment and view already exist.
     */
    private static ListView rows(NewMyInfoActivity a, int page) {
        Fragment f = (Fragment) a.viewPager.getAdapter().instantiateItem(a.viewPager, page);
        return (ListView) f.getView().findViewById(R.id.myinfo_framgent_lv);
    }

    private static Dialog pick(ListView lv, int row) {
        // Builds a fresh row view through the adapter rather than using an on-screen child, so
        // rows that are not laid out can still be clicked.
        lv.getAdapter().getView(row, null, lv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirms without changing anything, accepting the value the dialog first offers.
        d.findViewById(R.id.btn_ok).performClick();
        return d;
    }

    private static String text(ListView lv, int row) {
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.item_base_myinfo_content)).getText().toString();
    }

    @Test
    public void basicInfoSavedUnlocksOtherTabs() {
        String name = TestSupport.newUser("1");
        TestSupport.login(name, "secret1");
        NewMyInfoActivity a = Robolectric.buildActivity(NewMyInfoActivity.class).setup().get();
        a.findViewById(R.id.rl_tab_big_lable_3).performClick();
        // The details tab stays locked until basic info is complete, so the pager must stay on
        // page 0.
        assertEquals("先完成基本资料吧", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.viewPager.getCurrentItem());

        ListView lv = rows(a, 0);
        lv.getAdapter().getView(0, null, lv).performClick();
        Dialog nick = ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.et_input_dialog_content)).setText("阿明");
        nick.findViewById(R.id.btn_ok).performClick();
        // Picks the remaining basic rows after the nickname; with those and the nickname the
        // counter reads 8/8.
        for (int row : new int[]{1, 4, 5, 6, 7}) pick(lv, row);
        a.findViewById(R.id.myinfo_framgent_bot).performClick();
        TestSupport.waitFor("saved", () -> "阿明".equals(TestSupport.backend().user(name).get("nick_name")));
        // After the basic save the pager moves to page 2, the details tab.
        TestSupport.waitFor("tabs unlocked", () -> a.viewPager.getCurrentItem() == 2);
        assertEquals("8/8", ((TextView) a.findViewById(R.id.tab_num_1)).getText().toString());
        // Row 5's value comes from the dialog's first offer, confirmed unchanged by pick.
        assertEquals("175 cm", text(lv, 5));

        ListView details = rows(a, 2);
        for (int row : new int[]{1, 3}) pick(details, row);
        ((View) details.getParent()).findViewById(R.id.myinfo_framgent_bot).performClick();
        TestSupport.waitFor("details saved", () -> "2/12".equals(((TextView) a.findViewById(R.id.tab_num_3)).getText().toString()));
        // The salary stored is the default the details dialog first offered for row 3.
        assertEquals("4", TestSupport.backend().user(name).get("salary_id"));

        a.findViewById(R.id.rl_tab_big_lable_2).performClick();
        Fragment love = (Fragment) a.viewPager.getAdapter().instantiateItem(a.viewPager, 1);
        ListView loveRows = (ListView) love.getView().findViewById(R.id.mylove_framgent_lv);
        // Taps the first grid item in each of the first two rows of the love tab.
        for (int row = 0; row < 2; row++) {
            GridView grid = (GridView) loveRows.getAdapter().getView(row, null, loveRows).findViewById(R.id.mylove_framgent_gv);
            grid.getAdapter().getView(0, null, grid).performClick();
        }
        love.getView().findViewById(R.id.mylove_framgent_bot).performClick();
        // Saving turns the backend hobby list from the empty JSON array into a filled one.
        TestSupport.waitFor("personality saved", () -> !"[]".equals(TestSupport.backend().user(name).get("hobby_list")));
        assertEquals("[\"1\"]", TestSupport.backend().user(name).get("character_list"));
    }

    @Test
    public void detailsTabShowsTwelveRowsWhenNativePlaceIsUnknown() {
        // Creates a user with full basic info, two filled detail fields and a native-place
        // province the screen has no name for.
        String name = TestSupport.newUser("2", "nick_name", "小芳", "birthday", "1990-05-05", "age", "35", "province_id", "11",
                "user_height", "165", "user_weight", "100", "blood_id", "1", "native_place_province", "99", "salary_id", "2");
        TestSupport.login(name, "secret1");
        NewMyInfoActivity a = Robolectric.buildActivity(NewMyInfoActivity.class).setup().get();
        // With complete basic info the screen opens straight on the details page.
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals("2/12", ((TextView) a.findViewById(R.id.tab_num_3)).getText().toString());
        ListView details = rows(a, 2);
        assertEquals("无设置", text(details, 0));
        // Rows 0 and 11, the first and last of twelve, show the no-setting text.
        assertEquals("无设置", text(details, 11));
    }

    /**
     * Overload for forms: clicks each view id in turn and confirms the dialog it opens.
     */
    private static void pick(android.app.Activity a, int... rows) {
        for (int row : rows) {
            a.findViewById(row).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
    }

    @Test
    public void quickFormSavesOnlyChangesAndReturnsOk() {
        String name = TestSupport.newUser("2");
        TestSupport.login(name, "secret1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimplePrefercInfoActivity.class).putExtra("from_tag", "SIMPLE_PREFERC_INFO");
        SimplePrefercInfoActivity a = Robolectric.buildActivity(SimplePrefercInfoActivity.class, i).setup().get();
        a.findViewById(R.id.save).performClick();
        // Saving with no change is refused with a toast and nothing is sent.
        assertEquals("未做任何修改", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.view_height, R.id.view_income);
        a.findViewById(R.id.save).performClick();
        // A save with changes also starts FindLoverActivity before the form finishes.
        assertEquals(FindLoverActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.waitFor("saved", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("165", TestSupport.backend().user(name).get("user_height"));
        // Both the backend and the logged-in user must carry the new height.
        assertEquals("165", DateApplication.getCurrentUser().getUser_height());
    }

    @Test
    public void partnerCriteriaSaved() {
        String name = TestSupport.newUser("1");
        TestSupport.login(name, "secret1");
        AboutAddFriendActivity a = Robolectric.buildActivity(AboutAddFriendActivity.class).setup().get();
        a.findViewById(R.id.add_friend_age).performClick();
        Dialog age = ShadowDialog.getLatestDialog();
        // Two taps on the up control move the age range from its starting value to 40-42.
        age.findViewById(R.id.num_up_city).performClick();
        age.findViewById(R.id.num_up_city).performClick();
        age.findViewById(R.id.btn_ok).performClick();
        assertEquals("40-42", ((TextView) a.findViewById(R.id.add_friend_age_tv)).getText().toString());
        pick(a, R.id.add_friend_place, R.id.add_friend_height, R.id.add_friend_collage, R.id.add_friend_moneny);
        a.findViewById(R.id.add_friend_save).performClick();
        TestSupport.waitFor("saved", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<String, Object> u = TestSupport.backend().user(name);
        assertEquals("40", u.get("ta_age_min"));
        assertEquals("42", u.get("ta_age_max"));
        // The criteria height minimum comes from the height dialog's first offer.
        assertEquals("175", u.get("ta_height_min"));
    }

    @Test
    public void visitorsMatchmakerScreensAndHostedTabs() throws Exception {
        String name = TestSupport.newUser("2", "nick_name", "小芳", "age", "28");
        TestSupport.login(name, "secret1");
        OtherSeeMe visitor = new OtherSeeMe();
        visitor.setUser_name(TestSupport.newUser("1", "nick_name", "阿明"));
        visitor.setNick_name("阿明");
        visitor.setSex("1");
        visitor.setSalary_id("3");
        visitor.setHobby_list("[\"2\",\"5\"]");
        visitor.setCharacter_list("[\"1\"]");
        // Writes the visitor row straight into the user session's DAO, so the list reads it
        // without a server call.
        new EntityDao<OtherSeeMe>(DateApplication.getUserSession(), OtherSeeMe.class).insert(visitor);
        AboutMyLookActivity look = Robolectric.buildActivity(AboutMyLookActivity.class).setup().get();
        ListView visitors = look.findViewById(R.id.about_my_fouce_lv);
        assertEquals(1, visitors.getAdapter().getCount());
        View row = visitors.getAdapter().getView(0, null, visitors);
        assertEquals("5000-8000元", ((TextView) row.findViewById(R.id.search_list_item_user_income)).getText().toString());
        // The hobby column shows a single label even though the visitor has two hobbies.
        assertEquals("电影", ((TextView) row.findViewById(R.id.search_list_item_user_hobby)).getText().toString());
        assertEquals("成熟稳重", ((TextView) row.findViewById(R.id.search_list_item_user_chracter)).getText().toString());
        visitors.performItemClick(null, 0, 0);
        Intent profile = shadowOf(look).getNextStartedActivityForResult().intent;
        // Tapping a visitor starts a profile screen for result that carries the visitor's user
        // name.
        assertEquals(visitor.getUser_name(), profile.getStringExtra(ExtraKeys.otherNameKey));

        SettingLoverWomanActivity matchmaker = Robolectric.buildActivity(SettingLoverWomanActivity.class).setup().get();
        matchmaker.findViewById(R.id.setting_lover_woman_item_2).performClick();
        ModifyFriendActivity intro = TestSupport.launch(shadowOf(matchmaker).getNextStartedActivity());
        intro.findViewById(R.id.setting_lover_woman_modify_save_button).performClick();
        // Saving the intro before the required fields are filled is refused.
        assertEquals("内容不完整", ShadowToast.getTextOfLatestToast());
        intro.findViewById(R.id.setting_lover_woman_modify_character_item_1).performClick();
        intro.findViewById(R.id.setting_lover_woman_modify_quality_item_2).performClick();
        ((EditText) intro.findViewById(R.id.setting_lover_woman_modify_name_edittext)).setText("王");
        pick(intro, R.id.setting_lover_woman_modify_old_home_layout, R.id.setting_lover_woman_modify_now_home_layout,
                R.id.setting_lover_woman_modify_occupation_layout);
        intro.findViewById(R.id.setting_lover_woman_modify_save_button).performClick();
        TestSupport.waitFor("intro saved", intro::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        Map<String, Object> u = TestSupport.backend().user(name);
        // The intro text returned to the matchmaker screen is the same text stored as the backend
        // auto_reply.
        assertEquals(shadowOf(intro).getResultIntent().getStringExtra("result"), u.get("auto_reply"));
        // The stored text holds HTML font markup around the chosen current home.
        assertTrue(u.get("auto_reply").toString().contains("目前居住在<font color='#FC587D'>浙江 宁波 </font>"));

        matchmaker.findViewById(R.id.setting_lover_woman_item_1).performClick();
        ModifyConditionActivity condition = TestSupport.launch(shadowOf(matchmaker).getNextStartedActivity());
        ((android.widget.RadioButton) condition.findViewById(R.id.setting_lover_woman_condition_rb_3)).setChecked(true);
        // Checking the third radio button must make it the activity's selectedRadio.
        assertEquals(condition.conditionRb3, condition.selectedRadio);
        condition.findViewById(R.id.setting_lover_woman_confirm).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Resets the toast record so the count below only sees the three host saves.
        ShadowToast.reset();
        for (Class<? extends Activity> host : java.util.Arrays.asList(BaseMyInfoActivity.class, DetailsMyInfoActivity.class, MyLoveThingActivity.class)) {
            Activity h = Robolectric.buildActivity(host).setup().get();
            // MyLoveThingActivity uses the love-tab save button; the other two hosts use the info
            // save button.
            h.findViewById(host == MyLoveThingActivity.class ? R.id.mylove_framgent_bot : R.id.myinfo_framgent_bot).performClick();
        }
        // Each host's save ends in a toast, so three toasts mean all three saves returned.
        TestSupport.waitFor("saved from hosts", () -> ShadowToast.shownToastCount() == 3);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesRefusedForAStaleSessionShowFailureAndKeepScreens() {
        String name = TestSupport.newUser("1");
        TestSupport.login(name, "secret1");
        // Replaces the logged-in user's token locally, so the backend refuses the saves that
        // follow.
        DateApplication.getCurrentUser().setToken("stale");
        NewMyInfoActivity info = Robolectric.buildActivity(NewMyInfoActivity.class).setup().get();
        pick(rows(info, 0), 5);
        info.findViewById(R.id.myinfo_framgent_bot).performClick();
        TestSupport.waitFor("refused", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused basic save must not unlock the tabs, so the pager stays on page 0.
        assertEquals(0, info.viewPager.getCurrentItem());
        AboutAddFriendActivity criteria = Robolectric.buildActivity(AboutAddFriendActivity.class).setup().get();
        pick(criteria, R.id.add_friend_height);
        // Clears the first failure toast so the next wait cannot match it.
        ShadowToast.reset();
        criteria.findViewById(R.id.add_friend_save).performClick();
        TestSupport.waitFor("refused", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(criteria.isFinishing());
        // The backend height stays "0", so neither refused save wrote anything.
        assertEquals("0", TestSupport.backend().user(name).get("user_height"));
    }
}
