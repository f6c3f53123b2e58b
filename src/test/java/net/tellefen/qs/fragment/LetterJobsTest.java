/*
 * Checks the letter box tab of the home screen: page titles with unread counts, the private
 * letter, recent contact and notice lists, and which screen a letter row opens. That screen
 * depends on beans, VIP status, the daily free letter and letters from sender "1". Messages are
 * set up either by sending them through the backend and pulling them, or by saving Relation
 * records straight into RelationRepository. HomeActivity is then built through an
 * ActivityController kept in the home field. Each list is awaited until it has an adapter and
 * bound rows, and the next started activity shows where a click led.
 */
package net.tellefen.qs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.tellefen.TestSupport;
import net.tellefen.date.AppPrefs;
import net.tellefen.qs.activity.ChatActivity;
import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.activity.PhotoCheckFailureActivity;
import net.tellefen.qs.activity.PromoteMsgActivity;
import net.tellefen.qs.activity.SimplePrefercInfoActivity;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.tcdsy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Letter box: its pages, private letters and notices. */
@RunWith(RobolectricTestRunner.class)
public class LetterJobsTest {
    /**
     * Controller of the home screen under test; tearDown pauses, stops and destroys it, and tests
     * rebuild it when they need a fresh letter box.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        TestSupport.topTask(true);
    }

    @After
    public void tearDown() {
        // Null when a test never built home, or when it already destroyed home and cleared the
        // field, as the payer test does midway.
        if (home != null) home.pause().stop().destroy();
    }

    /** Logs the user in, pulls their messages, opens home and its letter tab; returns the letter box. */
    private LetterFragment letterBox(String user, int messages) {
        TestSupport.login(user, "secret1");
        TestSupport.pullMessages();
        // Waits until the messages counted by getMessagesOfType3 plus the unread relation count
        // reach the expected number; with 0 the wait ends at once.
        TestSupport.waitFor("messages pulled", () -> count(MessageUtils.getMessagesOfType3()) + RelationRepository.getUnreadCount() >= messages);
        return openLetterBox();
    }

    private LetterFragment openLetterBox() {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        home.get().findViewById(R.id.tab_letter).performClick();
        // A one-element array lets the lambda keep the found fragment; the wait also needs
        // pagerAdapter set, because callers read titles and pages from it.
        LetterFragment[] box = new LetterFragment[1];
        TestSupport.waitFor("letter box", () -> (box[0] = (LetterFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag("LetterFragment")) != null && box[0].pagerAdapter != null);
        return box[0];
    }

    private static int count(List<?> l) {
        // A null list counts as zero.
        return l == null ? 0 : l.size();
    }

    private ListView list(int id) {
        ListView l = home.get().findViewById(id);
        // Waits for an adapter, at least one item and at least one laid-out child, because the
        // tests click getChildAt(i) and read items by position.
        TestSupport.waitFor("rows", () -> l.getAdapter() != null && l.getCount() > 0 && l.getChildCount() > 0);
        return l;
    }

    @Test
    public void letterBoxShowsCountsAndTheBannerOpensProfileFilling() {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        // A letter from the woman plus a message from sender "1" with third argument "3" give one
        // unread notice and one unread private letter, as the titles show.
        TestSupport.backend().send(woman, man, "1", "1", "你好");
        TestSupport.backend().send("1", man, "3", "1", "欢迎来到这里");
        LetterFragment box = letterBox(man, 2);
        assertEquals("通知,1", box.pagerAdapter.getPageTitle(0));
        assertEquals("私信,1", box.pagerAdapter.getPageTitle(1));
        // The box opens on page 1, the private letters, not on the notices at page 0.
        assertEquals(1, box.viewPager.getCurrentItem());
        ListView rows = list(R.id.lv_mail_self_list);
        assertEquals(woman, ((Relation) rows.getItemAtPosition(0)).getUser_name());
        TextView banner = box.getView().findViewById(R.id.tv_title_lv2_center_msg);
        assertEquals("完善资料更容易收到异性的来信", banner.getText().toString());
        // The banner row opens the simple profile-filling screen.
        box.getView().findViewById(R.id.rl_mail_box_lv2_root).performClick();
        assertEquals(SimplePrefercInfoActivity.class.getName(), TestSupport.nextStarted(home.get()).getComponent().getClassName());

        // A third user's letter arrives after the box is open; running the pull-refresh handler on
        // the private page must bring the rows, footers excluded, to 2.
        TestSupport.backend().send(TestSupport.newUser("2", "age", "25"), man, "1", "1", "也来打个招呼");
        Letter_Private_Fragment letters = (Letter_Private_Fragment) box.pagerAdapter.getMessageFragment(1);
        new PullRefreshHandler(letters).onRefreshBegin(letters.ptrFrame);
        TestSupport.waitFor("refreshed", () -> rows.getCount() - rows.getFooterViewsCount() == 2);
    }

    @Test
    public void recentContactsListChattedUsersAndOpenTheirChat() {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        // The man is VIP; after his reply is sent in ChatActivity, getChatRelations holds one
        // relation, which the contact list on page 2 shows.
        TestSupport.backend().setVip(man, true);
        TestSupport.backend().send(woman, man, "1", "1", "你好");
        TestSupport.login(man, "secret1");
        TestSupport.waitFor("relation", () -> RelationRepository.getFilteredRelations(0, 20).size() == 1);
        // The first of up to 20 filtered relations is passed to ChatActivity under the extra
        // "relation".
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("relation", RelationRepository.getFilteredRelations(0, 20).get(0));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, i).setup();
        ((EditText) chat.get().findViewById(R.id.et_chat_input)).setText("你好呀");
        chat.get().findViewById(R.id.btn_send).performClick();
        TestSupport.waitFor("contact", () -> RelationRepository.getChatRelations().size() == 1);
        chat.pause().stop().destroy();
        LetterFragment box = openLetterBox();
        box.viewPager.setCurrentItem(2);
        ListView rows = list(R.id.lv_mail_contact_list);
        assertEquals(woman, ((Relation) rows.getItemAtPosition(0)).getUser_name());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = TestSupport.nextStarted(home.get());
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // Opening a contact starts ChatActivity with level_tag 1, the same value the paying user's
        // letter row gets.
        assertEquals(1, open.getIntExtra("level_tag", -1));
    }

    @Test
    public void letterRowOpensChatForPayersAfterCheckSendAndPromotionOtherwise() {
        String woman = TestSupport.newUser("2", "age", "24");
        // The man is created with 20 beans; his row opens ChatActivity with level_tag 1, and the
        // backend must then record that he opened the woman's letter.
        String rich = TestSupport.newUser("1", "age", "26", "beans", "20");
        TestSupport.backend().send(woman, rich, "1", "1", "你好");
        letterBox(rich, 1);
        ListView rows = list(R.id.lv_mail_self_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent chat = TestSupport.nextStarted(home.get());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("level_tag", -1));
        TestSupport.waitFor("open_service", () -> TestSupport.backend().opened(rich, woman));
        // Home is destroyed and the field cleared before freshApp resets state, so tearDown
        // doesn't destroy it a second time.
        home.pause().stop().destroy();
        home = null;

        TestSupport.freshApp();
        String poor = TestSupport.newUser("1", "age", "27");
        TestSupport.backend().send(woman, poor, "2", "1", "打个招呼");
        // With 0 the message wait ends at once, and list() then waits for the row itself; a user
        // without beans is sent to PromoteMsgActivity and the backend records no open.
        letterBox(poor, 0);
        rows = list(R.id.lv_mail_self_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(PromoteMsgActivity.class.getName(), TestSupport.nextStarted(home.get()).getComponent().getClassName());
        assertFalse(TestSupport.backend().opened(poor, woman));
    }

    /** Opens the letter row of the user; returns the intent the letter box starts. */
    private Intent openRow(ListView rows, String user) {
        // Scans data rows only, footers excluded, clicks the one whose relation has the given user
        // name and returns the started intent; throws if no row matches. The click uses
        // getChildAt(i), so the row must be laid out.
        for (int i = 0; i < rows.getCount() - rows.getFooterViewsCount(); i++) {
            if (user.equals(((Relation) rows.getItemAtPosition(i)).getUser_name())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                return TestSupport.nextStarted(home.get());
            }
        }
        throw new AssertionError("no row of " + user);
    }

    @Test
    public void freeLetterCardGoesToOneWomanADay() {
        String first = TestSupport.newUser("2", "age", "24");
        String second = TestSupport.newUser("2", "age", "25");
        String man = TestSupport.newUser("1", "age", "26");
        // Both women send with third argument "8"; opening the first gives a free chat with
        // level_tag 0, and once that chat is launched the second woman's row leads to promotion
        // instead.
        TestSupport.backend().send(first, man, "8", "1", "想认识你");
        TestSupport.backend().send(second, man, "8", "1", "在吗");
        letterBox(man, 2);
        ListView rows = list(R.id.lv_mail_self_list);
        Intent free = openRow(rows, first);
        assertEquals(ChatActivity.class.getName(), free.getComponent().getClassName());
        assertEquals(0, free.getIntExtra("level_tag", -1));
        TestSupport.launch(free);
        assertEquals(PromoteMsgActivity.class.getName(), openRow(rows, second).getComponent().getClassName());

        AccountEntity account = AccountUtils.getAccountByName(man);
        // Moving pk_open_day into the past and rebuilding home must reset free_letter_user_name to
        // "-1", after which the second woman's row gets the free chat.
        account.setPk_open_day("2000-01-01");
        AccountUtils.saveAccount(account);
        home.pause().stop().destroy();
        openLetterBox();
        TestSupport.waitFor("day reset", () -> "-1".equals(AccountUtils.getAccountByName(man).getFree_letter_user_name()));
        Intent next = openRow(list(R.id.lv_mail_self_list), second);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("level_tag", -1));
    }

    @Test
    public void serviceUserOpensPromotionEvenWithoutHistory() {
        String man = TestSupport.newUser("1", "age", "26");
        // A letter from sender "1" opens PromoteMsgActivity instead of a chat, and its list holds
        // that one message.
        TestSupport.backend().send("1", man, "1", "1", "管理员来信");
        letterBox(man, 1);
        ListView rows = list(R.id.lv_mail_self_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent promote = TestSupport.nextStarted(home.get());
        assertEquals(PromoteMsgActivity.class.getName(), promote.getComponent().getClassName());
        assertEquals(1, ((ListView) TestSupport.launch(promote).findViewById(R.id.lv_promote_content)).getCount());
        // After every message with user "1" is deleted, a newly launched promotion screen lists
        // nothing, so its list comes from stored messages.
        for (Message m : MessageUtils.getMessagesWithUser("1")) MessageUtils.deleteMessage(m.msg_id);
        assertEquals(0, ((ListView) TestSupport.launch(promote).findViewById(R.id.lv_promote_content)).getCount());
    }

    @Test
    public void filterDialogHidesLettersWithoutHeadPhoto() {
        String woman = TestSupport.newUser("2", "age", "24");
        TestSupport.login(woman, "secret1");
        // Five relations are saved directly and only "90000" has avatar_auth_status "1", so the
        // dialog reports 4 letters without a head photo.
        for (int i = 0; i < 5; i++) {
            Relation r = new Relation();
            r.setUser_name("9000" + i);
            r.setNick_name("n" + i);
            r.setCount_msg("10");
            r.setCount_unread("1");
            r.setAvatar_auth_status(i == 0 ? "1" : "0");
            r.setStatus_chat("1");
            RelationRepository.saveRelation(r);
        }
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        home.get().findViewById(R.id.tab_letter).performClick();
        // Opening the letter tab with such relations brings up the filter dialog without any
        // further click.
        TestSupport.waitFor("filter dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message_down)).getText().toString().contains("4"));
        // Confirming sets ignore-no-head-photo and clears show-filter-today in AppPrefs, leaving
        // one data row, user "90000".
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppPrefs.isIgnoreNoHeadPhoto());
        assertFalse(AppPrefs.isShowFilterToday());
        ListView rows = home.get().findViewById(R.id.lv_mail_self_list);
        TestSupport.waitFor("filtered", () -> rows.getAdapter() != null && rows.getCount() - rows.getFooterViewsCount() == 1);
        assertEquals("90000", ((Relation) rows.getItemAtPosition(0)).getUser_name());
    }

    @Test
    public void noticesMarkReadDeleteAndLinkToPhotoCheck() {
        String man = TestSupport.newUser("1", "age", "26");
        // Two messages from sender "1" with third argument "3" count as two unread notices in the
        // first page title.
        TestSupport.backend().send("1", man, "3", "1", "系统维护通知");
        TestSupport.backend().send("1", man, "3", "1", "您的头像审核未通过");
        LetterFragment box = letterBox(man, 2);
        assertEquals("通知,2", box.pagerAdapter.getPageTitle(0));
        box.viewPager.setCurrentItem(0);
        ListView rows = list(R.id.lv_mail_notice_list);
        View failed = null;
        // The failed-photo notice is found by its text rather than its position, because the test
        // doesn't fix the row order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_notice_msg)).getText().toString().contains("未通过")) failed = rows.getChildAt(i);
        }
        View cause = failed.findViewById(R.id.text_view_cause);
        assertEquals(View.VISIBLE, cause.getVisibility());
        cause.performClick();
        assertEquals(PhotoCheckFailureActivity.class.getName(), TestSupport.nextStarted(home.get()).getComponent().getClassName());
        // Following the cause link marks that notice read and leaves one unread; clicking the
        // other notice's topview brings the count to 0.
        assertEquals(1, MessageUtils.getUnreadSystemMessageCount());
        View other = rows.getChildAt(0) == failed ? rows.getChildAt(1) : rows.getChildAt(0);
        other.findViewById(R.id.topview).performClick();
        assertEquals(0, MessageUtils.getUnreadSystemMessageCount());
        // Deleting the failed notice removes it from storage and from the adapter; once rebound,
        // the remaining notice shows no cause link.
        failed.findViewById(R.id.btn_delete).performClick();
        assertEquals(1, count(MessageUtils.getMessagesOfType3()));
        assertEquals(1, rows.getAdapter().getCount());
        TestSupport.waitFor("row bound again", () -> rows.getChildCount() == 1);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.text_view_cause).getVisibility());
    }
}
