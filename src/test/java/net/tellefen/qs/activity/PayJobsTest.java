/*
 * Exercises the paid-membership flows against a fresh app and test backend: the VIP centre's buy
 * rows, the buy page's JavaScript bridge and its two payment routes, the intercept page a non-VIP
 * user meets before chatting, and the VIP tip on another user's profile. The helpers create users
 * and log them in, then wait for the config preferences that supply the buy URLs. They also fetch
 * a page's HTML so arguments embedded in its script can be pulled out by regex. Bridge methods are
 * called by reflection, and the call fails unless the method carries @JavascriptInterface, so a
 * method the page cannot reach never passes. setUp gives each test a fresh app, so users, orders
 * and preferences never carry over from one test to the next.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellefen.TestSupport;
import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.fragment.NewAboutMeActivity;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    static String user(String sex) {
        // Map.of is immutable, so its entries are copied into a HashMap before being handed to the
        // backend; the password matches the one every login helper uses.
        return TestSupport.backend().addUser(new HashMap<>(Map.of("sex", sex, "password", "secret1", "age", "30")));
    }

    /** Logs a new user in; the app fetches the config on its first resume. */
    static String loginWithConfig(String sex) {
        String name = user(sex);
        TestSupport.login(name, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // The buy URLs come from this config, so tests that open buy pages must not start before
        // the buyVipUrl key lands in "config-preferences".
        TestSupport.waitFor("config", () -> app.getSharedPreferences("config-preferences", 0).contains("buyVipUrl"));
        return name;
    }

    static String fetch(String url) throws Exception {
        // Reads the whole body as UTF-8; try-with-resources closes the stream even when reading
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Calls the bridge as the page's script does: only methods marked for JavaScript are reachable. */
    static Object js(Object bridge, String name, Object... args) throws Exception {
        // The first method whose name and parameter count both match is taken, so same-arity
        // overloads are told apart only by the order getMethods returns them in.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // The annotation is checked before invoking, so a bridge method reachable from
                // Java but hidden from the page fails the test instead of passing.
                assertTrue(name + " is not exposed to the page", m.isAnnotationPresent(JavascriptInterface.class));
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** The buy page the activity opened for a result (request 1020). */
    static Intent buyPage(Activity from) {
        // A for-result start is recorded by both shadow queues, so reading both here stops a later
        // nextStarted check from seeing this intent again.
        ShadowActivity.IntentForResult buy = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(1020, buy.requestCode);
        assertEquals(PayHomeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        return buy.intent;
    }

    static String find(String html, String regex) {
        // Returns group 1 of the first match, so every regex passed in needs a capture group; an
        // absent match fails with the regex in the message.
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue("page lacks " + regex, m.find());
        return m.group(1);
    }

    @Test
    public void vipCentreOpensBuyPagesFromConfig() {
        loginWithConfig("1");
        HomeActivity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.tab_me).performClick();
        TestSupport.waitFor("me tab", () -> home.getSupportFragmentManager().findFragmentByTag("new_me") != null);
        ((NewAboutMeActivity) home.getSupportFragmentManager().findFragmentByTag("new_me")).getView().findViewById(R.id.about_me_vip).performClick();
        AboutVipCenterActivity vip = TestSupport.launch(TestSupport.nextStarted(home));
        int[] rows = {R.id.about_vip_rl_1, R.id.about_vip_rl_2, R.id.about_vip_rl_3};
        String[] urls = {"buyBeanUrl", "buyMonthlyUrl", "buyVipUrl"};
        for (int i = 0; i < rows.length; i++) {
            vip.findViewById(rows[i]).performClick();
            PayHomeActivity page = TestSupport.launch(buyPage(vip));
            assertEquals("http://pay.example/wap/" + urls[i] + ".html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        // Row 4 has no page: it starts nothing and only shows the "coming soon" toast.
        vip.findViewById(R.id.about_vip_rl_4).performClick();
        assertNull(shadowOf(vip).getNextStartedActivity());
        assertEquals("新功能正在完善中,敬请期待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyPageBridgeQuickPayNotPaidAndOrderFreed() throws Exception {
        String name = loginWithConfig("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayHomeActivity.class).putExtra("url", PayUrls.getVipBuyUrl());
        PayHomeActivity page = TestSupport.launch(intent);
        WebView web = page.findViewById(R.id.webView);
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("zfbFactory");
        // Each getter must match the backend's record for the logged-in user, so the page sees the
        // same identity and token the server issued.
        assertEquals(name, js(bridge, "getUserName"));
        assertEquals("1", js(bridge, "getSex"));
        assertEquals(TestSupport.backend().user(name).get("token"), js(bridge, "getToken"));
        assertEquals(TestSupport.backend().user(name).get("create_time"), js(bridge, "getRegistTime"));
        // With no continuous-day data stored yet, the bridge answers "1"; the next test stores
        // values that give "2" and "3".
        assertEquals("1", js(bridge, "canGetCost"));
        js(bridge, "browseLog", null, "buy_vip");
        TestSupport.waitFor("browse log", () -> TestSupport.backend().logs("/log/browselog").toString().contains("buy_vip"));

        // The product argument is taken from the page's own payKuaiFu('...') call, so the test
        // uses whatever the served HTML offers.
        js(bridge, "payKuaiFu", find(html, "payKuaiFu\\('([^']+)'"));
        Intent plugin = TestSupport.nextStarted(page);
        // The plugin request is JSON in the "upPay.Req" extra; its order_id is what the backend is
        // checked against once the payment plugin finishes.
        String orderId = new JSONObject(plugin.getStringExtra("upPay.Req")).getString("order_id");
        assertEquals("com.merchant.demo.broadcast", plugin.getStringExtra("Broadcast"));
        TestSupport.launch(plugin);
        TestSupport.waitFor("the pay result", page::isFinishing);
        assertEquals("1", TestSupport.backend().order(orderId).get("status"));
        // The backend marks the user VIP, yet the in-memory current user stays non-VIP after this
        // route; both halves are asserted.
        assertEquals("1", TestSupport.backend().user(name).get("is_vip"));
        assertFalse(DateApplication.getCurrentUser().isVip());

        page = TestSupport.launch(intent);
        web = page.findViewById(R.id.webView);
        html = fetch(shadowOf(web).getLastLoadedUrl());
        // The second route: payInfo is a quoted string in the page, and its out_trade_no names the
        // order the pay call opens.
        String payInfo = find(html, "payInfo='([^']+)'");
        String zfbOrder = find(payInfo, "out_trade_no=\"([^\"]+)\"");
        js(shadowOf(web).getJavascriptInterface("zfbFactory"), "pay", payInfo);
        // The wait ends only when the backend reports status "3" for that order, the state this
        // test calls freed.
        TestSupport.waitFor("order freed", () -> "3".equals(TestSupport.backend().order(zfbOrder).get("status")));
    }

    @Test
    public void buyPageRulesBackCostAndRefusedOrders() throws Exception {
        loginWithConfig("1");
        PayHomeActivity page = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PayHomeActivity.class)
                .putExtra("url", PayUrls.getVipBuyUrl()));
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("zfbFactory");
        SharedPreferences days = RuntimeEnvironment.getApplication().getSharedPreferences("date_app_sf", 0);
        // commit() writes synchronously, so the bridge reads the new streak on the very next call:
        // 10 continuous days gives "2".
        days.edit().putInt("continuous_days", 10).commit();
        assertEquals("2", js(bridge, "canGetCost"));
        // A short streak flagged "interrupt" in use_app_day gives "3" rather than "1".
        days.edit().putInt("continuous_days", 3).putString("use_app_day", "interrupt").commit();
        assertEquals("3", js(bridge, "canGetCost"));

        // "0" names no product, so the "product does not exist" toast appears at once, with no
        // wait.
        js(bridge, "payKuaiFu", "0");
        assertEquals("该商品不存在", ShadowToast.getTextOfLatestToast());
        // A stale token makes the server refuse the order; the refusal toast arrives
        // asynchronously and nothing is started.
        DateApplication.getCurrentUser().setToken("stale");
        js(bridge, "payKuaiFu", "buyVipUrl");
        TestSupport.waitFor("refusal", () -> "下单失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());

        // Backing out of the buy page finishes it with result code 1020, the same number as the
        // request code.
        page.onBackPressed();
        assertEquals(1020, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void nonVipMeetsBuyPageThenChatOnceVip() {
        String woman = user("2");
        String me = loginWithConfig("1");
        // A saved message from the other user gives the promotion screen a letter to show in the
        // open_letter case.
        Message m = new Message();
        m.msg_id = "m1";
        m.from_user = woman;
        m.to_user = me;
        m.content = "你好";
        m.message_type = "8";
        m.content_type = "1";
        m.message_status = "1";
        m.create_time = "" + System.currentTimeMillis();
        MessageUtils.saveMessage(m);
        Relation r = new Relation();
        r.setUser_name(woman);
        r.setNick_name("小雨");
        PromoteMsgActivity letter = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PromoteMsgActivity.class)
                .putExtra("relation", r).putExtra("from_tag", "open_letter"));
        letter.findViewById(R.id.btn_find_her_information).performClick();
        Intent buy = buyPage(letter);
        assertEquals(PayUrls.getInterceptUrl(), buy.getStringExtra("url"));

        Object before = DateApplication.getCurrentUser();
        // Result 0 while still non-VIP: the activity reloads the profile, which replaces the
        // current user object (checked by identity), yet starts nothing and stays open.
        shadowOf(letter).receiveResult(buy, 0, null);
        TestSupport.waitFor("profile", () -> DateApplication.getCurrentUser() != before);
        assertNull(shadowOf(letter).getNextStartedActivity());
        assertFalse(letter.isFinishing());

        // isOnline is a static flag, so it is set back to false right after this step; while it is
        // true the result gives the "payment being confirmed" toast and hides the loading dialog.
        DateApplication.isOnline = true;
        shadowOf(letter).receiveResult(buy, 0, null);
        TestSupport.waitFor("no answer", () -> "付费信息确认中，请稍候".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(letter.loadingDialog.isShowing());
        DateApplication.isOnline = false;

        // Once the backend says VIP, the same result opens ChatActivity with level_tag 1 and
        // refreshes the current user to VIP.
        TestSupport.backend().setVip(me, true);
        shadowOf(letter).receiveResult(buy, 0, null);
        Intent chat = TestSupport.nextStarted(letter);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("level_tag", 0));
        assertTrue(DateApplication.getCurrentUser().isVip());
    }

    @Test
    public void vipTipOpensBuyPageOnlyForNonVip() {
        // The other user is parsed from the backend's record, giving the profile intent a full
        // User.
        User her = new User().parse(new JSONObject(TestSupport.backend().user(user("2"))).toString());
        String me = loginWithConfig("1");
        for (boolean vip : new boolean[]{false, true}) {
            if (vip) {
                TestSupport.backend().setVip(me, true);
                // Logging in again reloads the current user, so the profile sees the VIP flag just
                // set on the backend.
                TestSupport.login(me, "secret1");
            }
            PersonInfoActivity info = TestSupport.launch(CMethod.packOtherProfileIntent(RuntimeEnvironment.getApplication(), her, "test", false));
            TextView tip = info.findViewById(R.id.person_info_zxsj_de);
            // The tip becomes Spanned only once its link is built; the first ClickableSpan is the
            // one tapped.
            TestSupport.waitFor("tip", () -> tip.getText() instanceof Spanned);
            Spanned text = (Spanned) tip.getText();
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
            if (vip) {
                assertNull(shadowOf(info).getNextStartedActivity());
            } else {
                assertEquals(PayUrls.getVipBuyUrl(), buyPage(info).getStringExtra("url"));
            }
        }
    }
}
