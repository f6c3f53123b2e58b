/*
 * Drives the chat and promotion screens under Robolectric and checks that text, emoticon, voice
 * and question-answer messages are stored, sent, received and played. Each test creates users on
 * the backend returned by TestSupport.backend(), logs one in, and opens ChatActivity or
 * PromoteMsgActivity through the static helpers; GreetJobsTest reuses recordVoice and awaitConfig.
 * Sending and pulling finish asynchronously, so results are polled with TestSupport.waitFor and
 * read from the local store through MessageUtils. Some tests then rebuild the app, log in as the
 * peer and check the same message from the other side.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import net.tellefen.TestSupport;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ConfigPreferences;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Chat between two users on the stand-in, and the promotion chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the app state TestSupport.freshApp
        // builds rather than from whatever an earlier test logged in or stored.
        TestSupport.freshApp();
        TestSupport.topTask(true);
    }

    /** Logs the user in and opens the chat with the peer whose relation the login brought. */
    static ActivityController<ChatActivity> openChat(String user, String peer) {
        TestSupport.login(user, "secret1");
        return chatWith(peer);
    }

    /**
     * The relation arrives asynchronously after login, so this polls the local relation store
     * until one with the peer's user name appears. Only the first 20 filtered relations from
     * offset 0 are searched, so a peer outside them is never found and the wait fails. The
     * one-element array lets the lambda hand the match out, and with duplicates the last match
     * wins.
     */
    static ActivityController<ChatActivity> chatWith(String peer) {
        Relation[] r = new Relation[1];
        TestSupport.waitFor("relation", () -> {
            for (Relation x : RelationRepository.getFilteredRelations(0, 20)) if (peer.equals(x.getUser_name())) r[0] = x;
            return r[0] != null;
        });
        // setup() takes the activity through create, start and resume, so the returned
        // controller's activity is already showing the conversation.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("relation", r[0]).putExtra("level_tag", 1);
        return Robolectric.buildActivity(ChatActivity.class, i).setup();
    }

    /**
     * Takes element 0 of the latest-message list; with no stored message for the peer, List.get(0)
     * throws.
     */
    static Message latest(String peer) {
        return MessageUtils.getLatestMessageWithUser(peer).get(0);
    }

    /** Holds the record button for 3 s; the recorder stand-in writes nothing, so the test writes the take. */
    static void recordVoice(View button, VoicePlayer recorder) throws Exception {
        // The down event at (5, 5) starts the recording on the held button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The recorder produces no audio here, so the test reads the recorder's private recordPath
        // by reflection and writes a small AMR-headed file there, giving the upload real bytes.
        Files.write(new File((String) ReflectionHelpers.getField(recorder, "recordPath")).toPath(), "#!AMR\nvoice".getBytes());
        // Advances the main looper five seconds of virtual time while the button is held;
        // tooShortVoiceAutoReplyIsNotUploaded shows that a two-second hold is rejected as too
        // short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Releasing the button ends the take and starts the upload and send.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Waits for the config that the app fetches on its first resume. */
    static void awaitConfig() {
        // Voice tests call this before recording;
        // failedVoiceAutoReplyUploadIsShownAndClosesTheLoading shows that uploads depend on the
        // stored media token.
        TestSupport.waitFor("config", () -> new ConfigPreferences(RuntimeEnvironment.getApplication()).getCowMediaToken2() != null);
    }

    @Test
    public void textWithEmoticonReachesTheOtherUser() {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        // Marks the man as VIP on the backend before he writes.
        TestSupport.backend().setVip(man, true);
        // The woman's first message is what gives the man a relation to her, which chatWith waits
        // for.
        TestSupport.backend().send(woman, man, "1", "1", "你好");
        ActivityController<ChatActivity> cc = openChat(man, woman);
        ChatActivity chat = cc.get();
        GridView emoticons = chat.findViewById(R.id.gv_expression);
        chat.findViewById(R.id.btn_expression).performClick();
        assertEquals(View.VISIBLE, emoticons.getVisibility());
        emoticons.performItemClick(null, 0, 0);
        emoticons.performItemClick(null, 1, 1);
        // After clicks at grid positions 0, 1 and 19 the input holds exactly one emoticon tag,
        // which the next assertion pins.
        emoticons.performItemClick(null, 19, 19);
        EditText input = chat.findViewById(R.id.et_chat_input);
        assertEquals("[惊恐]", input.getText().toString());
        input.append("见面吧");
        chat.findViewById(R.id.btn_send).performClick();
        // Status "2" is the state this wait labels as sent.
        TestSupport.waitFor("sent", () -> "2".equals(latest(woman).message_status));
        TestSupport.backend().send(woman, man, "1", "1", "好呀");
        TestSupport.pullMessages();
        // Three rows in ascending order: her opening message, his emoticon text and her reply, so
        // index 2 must be the reply.
        TestSupport.waitFor("answer", () -> MessageUtils.getMessagesWithUserAscending(woman).size() == 3);
        List<Message> rows = MessageUtils.getMessagesWithUserAscending(woman);
        assertEquals("好呀", rows.get(2).content);
        // create_time is parsed as epoch milliseconds; no stored row may be dated later than now.
        for (Message m : rows) assertTrue(m.content, Long.parseLong(m.create_time) <= System.currentTimeMillis());
        cc.pause().stop().destroy();

        // Rebuilding the app and logging in as the woman checks delivery from her side, where only
        // the man's message should be pulled.
        TestSupport.freshApp();
        TestSupport.login(woman, "secret1");
        TestSupport.pullMessages();
        TestSupport.waitFor("received", () -> MessageUtils.getMessagesWithUser(man).size() == 1);
        assertEquals("[惊恐]见面吧", latest(man).content);
    }

    @Test
    public void failedSendIsMarkedAndResent() {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.backend().send(woman, man, "1", "1", "你好");
        // With the block set, the backend refuses the man's message, so the send ends in status
        // "1", labelled failed.
        TestSupport.backend().block(woman, man, true);
        ChatActivity chat = openChat(man, woman).get();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        TestSupport.waitFor("failed", () -> "1".equals(latest(woman).message_status));
        ListView rows = chat.findViewById(R.id.lv_chat_content);
        // Idling lets the list draw the failed row before the last child's status mark is read.
        shadowOf(Looper.getMainLooper()).idle();
        View mark = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, mark.getVisibility());
        TestSupport.backend().block(woman, man, false);
        // Clicking the status mark after unblocking resends; the count then stays at one, so the
        // resend updated the failed row rather than storing a copy.
        mark.performClick();
        TestSupport.waitFor("resent", () -> "2".equals(latest(woman).message_status));
        assertEquals(1, MessageUtils.getMessagesWithUser(woman).size());
    }

    @Test
    public void voiceIsRecordedUploadedSentAndPlayedByTheOtherUser() throws Exception {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.backend().send(woman, man, "1", "1", "你好");
        ActivityController<ChatActivity> cc = openChat(man, woman);
        awaitConfig();
        // voiceCache is the recorder whose recordPath recordVoice writes.
        recordVoice(cc.get().findViewById(R.id.btn_voice), cc.get().voiceCache);
        // Content type 2 with status "2" marks the voice message as sent; latest is re-read on
        // each poll.
        TestSupport.waitFor("voice sent", () -> latest(woman).getContentType() == 2 && "2".equals(latest(woman).message_status));
        assertTrue(latest(woman).content.endsWith(".amr"));
        // audio_time is parsed as whole seconds and must be at least one after the five-second
        // hold.
        assertTrue(Integer.parseInt(latest(woman).audio_time) >= 1);
        cc.pause().stop().destroy();

        TestSupport.freshApp();
        TestSupport.login(woman, "secret1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        ChatActivity chat = chatWith(man).get();
        ListView rows = chat.findViewById(R.id.lv_chat_content);
        TestSupport.pullMessages();
        // The pull must add the voice row to the chat that is already open.
        TestSupport.waitFor("voice shown in the open chat", () -> rows.getChildCount() == 1);
        Message voice = latest(man);
        // The local path is derived from the CDN base URL plus the message content, the same path
        // the download writes to.
        String path = CMethod.getNetfilePath(chat, PayUrls.cdnBaseUrl + voice.content);
        TestSupport.waitFor("voice downloaded", () -> new File(path).length() > 0);
        // Registers a 3000 ms clip with no preparation delay for that path, so ShadowMediaPlayer
        // can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rl_voice_msg_root).performClick();
        // Status "4" is the state this wait labels as played after the voice row is tapped.
        TestSupport.waitFor("played", () -> "4".equals(latest(man).message_status));
        home.pause().stop().destroy();
    }

    @Test
    public void promotionWithNoStoredMessagesOpensAndShowsTheFirstArrival() {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        TestSupport.login(man, "secret1");
        // A hand-built relation with only a name and nickname, so the promotion screen opens with
        // no stored messages.
        Relation r = new Relation();
        r.setUser_name(woman);
        r.setNick_name("小丽");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        PromoteMsgActivity promote = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PromoteMsgActivity.class).putExtra("relation", r));
        // Opening with nothing stored must not leave the loading dialog up.
        assertFalse(promote.loadingDialog.isShowing());
        TestSupport.backend().send(woman, man, "1", "1", "你好");
        TestSupport.pullMessages();
        ListView rows = promote.findViewById(R.id.lv_promote_content);
        // The first message pulled after opening must show up in the open promotion list.
        TestSupport.waitFor("first message shown", () -> rows.getAdapter().getCount() == 1);
        home.pause().stop().destroy();
    }

    @Test
    public void promotionAnswerIsSentAndFindHerLeadsToPayThenChat() throws Exception {
        String woman = TestSupport.newUser("2", "age", "24");
        String man = TestSupport.newUser("1", "age", "26");
        // Sends a JSON question with two answers and an id, which the promotion screen renders as
        // answer buttons.
        TestSupport.backend().send(woman, man, "4", "1", "{\"q\":\"你喜欢旅游吗\",\"a\":[\"喜欢\",\"不喜欢\"],\"id\":7,\"cmd_t\":{}}");
        TestSupport.login(man, "secret1");
        TestSupport.pullMessages();
        TestSupport.waitFor("question pulled", () -> MessageUtils.getMessagesWithUser(woman).size() == 1);
        Relation r = RelationRepository.getFilteredRelations(0, 20).get(0);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PromoteMsgActivity.class).putExtra("relation", r);
        ActivityController<PromoteMsgActivity> pc = Robolectric.buildActivity(PromoteMsgActivity.class, i).setup();
        ListView rows = pc.get().findViewById(R.id.lv_promote_content);
        // The last list child must be a Button holding the second answer.
        Button answer = (Button) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("不喜欢", answer.getText().toString());
        answer.performClick();
        Message[] sent = new Message[1];
        TestSupport.waitFor("answer sent", () -> {
            // Keeps the last stored message of content type 98 in status "2", the answer as sent.
            for (Message m : MessageUtils.getMessagesWithUser(woman)) if (m.getContentType() == 98 && "2".equals(m.message_status)) sent[0] = m;
            return sent[0] != null;
        });
        assertEquals("不喜欢", sent[0].content);

        View findHer = pc.get().findViewById(R.id.btn_find_her_information);
        Thread.sleep(1100);
        // The wait that follows labels this message as the one that reveals the find-her button.
        TestSupport.backend().send(woman, man, "7", "1", "想认识我就来找我吧");
        TestSupport.pullMessages();
        TestSupport.waitFor("find her shown", () -> findHer.getVisibility() == View.VISIBLE);
        findHer.performClick();
        // The man is not VIP yet, so find-her must first start PayHomeActivity.
        Intent pay = TestSupport.nextStarted(pc.get());
        assertEquals(PayHomeActivity.class.getName(), pay.getComponent().getClassName());

        TestSupport.backend().setVip(man, true);
        // Even with result code 0, Activity.RESULT_CANCELED, the next started activity must be
        // ChatActivity once the backend reports the man as VIP.
        shadowOf(pc.get()).receiveResult(pay, 0, null);
        Intent chat = TestSupport.nextStarted(pc.get());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ListView chatRows = TestSupport.<ChatActivity>launch(chat).findViewById(R.id.lv_chat_content);
        // The chat shows three rows: the question, the answer and the find-her message.
        assertEquals(3, chatRows.getCount());
        home.pause().stop().destroy();
    }
}
