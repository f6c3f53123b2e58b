/*
 * Drives the start, login, registration, password-recovery and phone-verification screens under
 * Robolectric against the backend reached through TestSupport. Tests click real views and then
 * check toasts, started intents, stored preferences, saved accounts and the fields the backend
 * keeps for each user. Each test starts from TestSupport.freshApp in setUp, and any HomeActivity
 * built through home is torn down by closeHome. Replies that arrive later are polled with
 * TestSupport.waitFor instead of assumed. A click that closely follows another is preceded by
 * tapLater, because CMethod keeps one static last-click time shared by every screen.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tellefen.TestSupport;
import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.callback.ConfirmListener;
import net.tellefen.qs.cviews.FindPasswordDialog;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.PreferenceHelper;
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
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Start, log in, register and recover the password, each from the screen where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Holds the controller of every HomeActivity a test builds, so closeHome can tear each one
     * down; a list, because a test may build several.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before every test, so a user, login or preference set by an earlier test does not
        // reach this one.
        TestSupport.freshApp();
    }

    /** Home runs timers and list layouts: close it, so that they stop with the test. */
    @After
    public void closeHome() {
        for (ActivityController<HomeActivity> home : homes) {
            // Follows Android's teardown order for a resumed activity; setup() in home left each
            // one resumed.
            home.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume before the controller is stored,
     * and the last list entry is always the one just added.
     */
    private HomeActivity home(Intent intent) {
        homes.add(Robolectric.buildActivity(HomeActivity.class, intent).setup());
        return homes.get(homes.size() - 1).get();
    }

    /** Taps the sex, picks 25 in the age picker; returns the screen registration opens. */
    private static Intent register(int sexButton) {
        // Reset first, because the sex button may be clicked right after an earlier test step
        // clicked something else.
        tapLater();
        LoginSplashActivity splash = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        splash.findViewById(sexButton).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // One step down from the picker's starting value gives the age of 25 that
        // registerAManThenASecondStartLogsHimIn then reads back from the backend.
        picker.findViewById(R.id.num_down_1).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        // Registration runs from the picker's confirm, so the intent the splash starts next shows
        // where the chosen sex leads.
        return TestSupport.nextStarted(splash);
    }

    /** A cold start: the splash and the screen it leads to. */
    private static Intent start() {
        TestSupport.freshApp();
        // The splash's next started intent shows which screen the stored state leads to on this
        // launch.
        return TestSupport.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** As if the guard against fast repeated taps had run out. */
    private static void tapLater() {
        // Sets the static field through reflection to 0, so the gap since the recorded last click
        // is as large as it can be and the next click gets through.
        ReflectionHelpers.setStaticField(CMethod.class, "lastClickTime", 0L);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        // Polls until ShadowToast reports a toast with exactly this text; the label names what was
        // awaited.
        TestSupport.waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares fully qualified class names; an intent without a component would throw here
        // instead of failing the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** A man made on the stand-in on an earlier day, with a bound mobile number. */
    private static String userWithMobile(String mobile) {
        // The "1" and the key-value pairs go to TestSupport.newUser; the past create_time means
        // the account was not registered today.
        return TestSupport.newUser("1", "mobile", mobile, "create_time", "2020-01-01 10:00:00");
    }

    @Test
    public void launchGoesToLoginAfterExitAndToDayRecommendOnALaterDay() {
        String name = userWithMobile("13700137000");
        TestSupport.login(name, "secret1");
        // The "##2##" form is the one aManAnswersEachQuestionThenGoesHome finds stored once the
        // questions are done.
        AppPrefs.setLastRegisterModel(name + "##2##{}");
        // With the stored name set to "exit", the cold start has to go to LoginActivity even
        // though the account is still saved.
        AppPrefs.setCurrentUserName("exit");
        assertOpens(LoginActivity.class, start());
        AppPrefs.setCurrentUserName(name);
        // With the real name back, the same start goes to the day's recommendations and carries
        // that name as the userName extra.
        Intent day = start();
        assertOpens(DayRecommandActivity.class, day);
        assertEquals(name, day.getStringExtra("userName"));
        assertEquals(name, DateApplication.getCurrentUser().getUser_name());
        TestSupport.launch(day);
    }

    @Test
    public void loginStoresTheAccountAndOpensHomeAndAnotherUserResetsTheRecalls() {
        String man = TestSupport.newUser("1");
        TestSupport.login(man, "secret1");
        // The recall flag is set while the first user is logged in, so logging in as another user
        // has to clear it.
        PreferenceHelper recalls = new PreferenceHelper(DateApplication.getAppContext(), "date_day_count_sf");
        recalls.putBoolean2("PUSH_RECALL_DAY", true);
        String name = TestSupport.newUser("2");
        // Two messages from the same sender, so the second user's letter history has one relation
        // with two unread.
        TestSupport.backend().send(man, name, "1", "1", "你好");
        TestSupport.backend().send(man, name, "1", "1", "在吗");
        Intent home = TestSupport.login(name, "secret1");
        assertEquals("start_tag_login", home.getStringExtra("from_tag"));
        assertEquals(name, AppPrefs.getLoginedUserName());
        assertEquals("secret1", AppPrefs.getCurrentUserPwd());
        assertEquals("secret1", AccountUtils.getAccountByName(name).getUser_password());
        // The default passed here is true, so the check passes only if false was actually stored.
        assertFalse(recalls.getBoolean("PUSH_RECALL_DAY", true));
        // History loads after login finishes, so the test polls instead of reading it at once.
        TestSupport.waitFor("letter history", () -> RelationRepository.getFilteredRelations(0, 20).size() == 1);
        assertEquals("2", RelationRepository.getFilteredRelations(0, 20).get(0).getCount_unread());
    }

    @Test
    public void loginChecksTheInputAndToastsAWrongPassword() {
        String name = TestSupport.newUser("1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_account, name);
        // The trailing space fails the local input check, so the toast appears at once without any
        // request.
        type(login, R.id.input_password, "12345 ");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_password, "wrong12");
        // "wrong12" passes the local check, so only the backend rejects it and that toast arrives
        // later.
        login.findViewById(R.id.btn_login).performClick();
        waitToast("登录失败");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(DateApplication.getCurrentUser());
    }

    @Test
    public void aSavedAccountPickedFromTheListFillsBothFields() {
        String name = TestSupport.newUser("1");
        TestSupport.login(name, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are cleared first, so filling them can only come from the saved account
        // picked in the popup.
        type(login, R.id.input_account, "");
        type(login, R.id.input_password, "");
        login.findViewById(R.id.login_show_more_id).performClick();
        // The popup belongs to the window system, so it is found through the application's shadow
        // instead of the activity's views.
        ListView list = shadowOf(login.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_more_pop_lv);
        list.performItemClick(null, 0, 0);
        assertEquals(name, text(login, R.id.input_account));
        assertEquals("secret1", text(login, R.id.input_password));
    }

    @Test
    public void forgotPasswordSendsTheRetrieveSms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_retrieve_password).performClick();
        // The dialog is reached through FindPasswordDialog's static field, set when the retrieve
        // button shows it.
        FindPasswordDialog.dialog.findViewById(R.id.find_dialog_ok).performClick();
        Intent sms = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS target and body must come from these two string resources.
        assertEquals("smsto:" + login.getString(R.string.pw_sms_service_num), sms.getDataString());
        assertEquals(login.getString(R.string.pw_sms_service_content), sms.getStringExtra("sms_body"));
    }

    @Test
    public void resetPasswordBySmsCodeThenLogInWithIt() {
        String name = userWithMobile("13800138000");
        FindPWActivity find = Robolectric.buildActivity(FindPWActivity.class).setup().get();
        type(find, R.id.et_login_forgetpassword_user_phone, "13800138000");
        // Requests a code for the bound number; the backend keeps the code so the test can type it
        // in.
        find.findViewById(R.id.btn_proving_timmer).performClick();
        waitToast("验证码已下发");
        // The submit button below comes right after the code button, so the repeated-tap guard is
        // reset first.
        tapLater();
        type(find, R.id.et_login_forgetpassword_user_proving_num, TestSupport.backend().smsCode("13800138000"));
        type(find, R.id.et_login_forgetpassword_new_PW, "newpass9");
        find.findViewById(R.id.tv_right).performClick();
        // A successful reset logs the user in and opens HomeActivity with the new password stored
        // both remotely and locally.
        Intent home = TestSupport.nextStarted(find);
        assertOpens(HomeActivity.class, home);
        assertEquals("newpass9", TestSupport.backend().user(name).get("password"));
        assertEquals(name, DateApplication.getCurrentUser().getUser_name());
        assertEquals("newpass9", AppPrefs.getCurrentUserPwd());
    }

    @Test
    public void resetPasswordChecksTheInputAnUnboundNumberAndAWrongCode() {
        String name = userWithMobile("13800138001");
        FindPWActivity find = Robolectric.buildActivity(FindPWActivity.class).setup().get();
        tapLater();
        // Ten digits starting with 2 fail the phone check before anything else is read.
        type(find, R.id.et_login_forgetpassword_user_phone, "2380013800");
        find.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        tapLater();
        type(find, R.id.et_login_forgetpassword_user_phone, "13800138001");
        type(find, R.id.et_login_forgetpassword_user_proving_num, "1234");
        // "abc" is too short, and "abc-12345" below fails on its hyphen, yet both show the same
        // rule toast.
        type(find, R.id.et_login_forgetpassword_new_PW, "abc");
        find.findViewById(R.id.tv_right).performClick();
        assertEquals("密码由6-12位\n英文字母和数字组成", ShadowToast.getTextOfLatestToast());
        tapLater();
        type(find, R.id.et_login_forgetpassword_new_PW, "abc-12345");
        find.findViewById(R.id.tv_right).performClick();
        assertEquals("密码由6-12位\n英文字母和数字组成", ShadowToast.getTextOfLatestToast());
        tapLater();
        type(find, R.id.et_login_forgetpassword_new_PW, "newpass9");
        find.findViewById(R.id.tv_right).performClick();
        // "1234" is not the issued code; retryCount reaching 4 means the first try plus three
        // retries before the code toast.
        TestSupport.waitFor("three retries", () -> find.retryCount == 4);
        assertTrue(ShadowToast.showedToast("请正确填写验证码"));
        tapLater();
        // No user has this number, so sending a code is refused with the unbound-number toast.
        type(find, R.id.et_login_forgetpassword_user_phone, "13900000000");
        find.findViewById(R.id.btn_proving_timmer).performClick();
        waitToast("该号码没有被绑定");
        // None of the failed attempts changed the stored password.
        assertEquals("secret1", TestSupport.backend().user(name).get("password"));
    }

    @Test
    public void registerAManThenASecondStartLogsHimIn() {
        Intent next = register(R.id.regist_male);
        // A man goes from the age picker straight to the questions screen.
        assertOpens(RegistMHomeActivity.class, next);
        String name = DateApplication.getCurrentUser().getUser_name();
        Map<String, Object> onServer = TestSupport.backend().user(name);
        assertEquals("1", onServer.get("sex"));
        assertEquals("25", onServer.get("age"));
        // The password generated at registration on the backend is the one kept locally.
        assertEquals(onServer.get("password"), AppPrefs.getCurrentUserPwd());
        assertNotNull(AccountUtils.getAccountByName(name));
        // The registered name is also written under "id1" in the "qy" preferences file.
        assertEquals(name, DateApplication.getAppContext().getSharedPreferences("qy", Context.MODE_PRIVATE).getString("id1", null));
        Intent home = start();
        assertOpens(HomeActivity.class, home);
        // A second cold start skips login and opens home with the start tag, flagged as a new
        // registration.
        assertEquals("start_tag_start", home.getStringExtra("from_tag"));
        PreferenceHelper prefs = new PreferenceHelper(DateApplication.getAppContext());
        assertTrue(prefs.getBoolean("is_new_regist", false));
        home(home);
        // Home re-logs in without any user action, and that clears the flag.
        TestSupport.waitFor("the quiet re-login", () -> !prefs.getBoolean("is_new_regist", false));
        assertEquals(name, DateApplication.getCurrentUser().getUser_name());
    }

    @Test
    public void aManAnswersEachQuestionThenGoesHome() {
        RegistMHomeActivity questions = TestSupport.launch(register(R.id.regist_male));
        String name = DateApplication.getCurrentUser().getUser_name();
        // Five questions, each answered with the first option of the first row of its chooser.
        for (int i = 0; i < 5; i++) {
            tapLater();
            Fragment question = questions.getSupportFragmentManager().findFragmentById(R.id.rl_container);
            ViewGroup chooser = question.getView().findViewById(R.id.rcv_chooser);
            ((ViewGroup) chooser.getChildAt(0)).getChildAt(0).performClick();
            // Idling the main looper lets the fragment switch finish before the next pass looks up
            // the current question.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent home = TestSupport.nextStarted(questions);
        assertOpens(HomeActivity.class, home);
        assertEquals("start_tag_regist", home.getStringExtra("from_tag"));
        Map<String, Object> onServer = TestSupport.backend().user(name);
        for (String answer : new String[]{"profession_id", "marry_id", "education_id", "hobby_list", "character_list"}) {
            assertNotNull(answer, onServer.get(answer));
        }
        // Finishing the questions stores the registration model under this user with the "##2##"
        // part.
        assertTrue(AppPrefs.getLastRegisterModel().startsWith(name + "##2##"));
    }

    @Test
    public void aWomanFillsTheProfileWizardStepByStep() {
        Intent next = register(R.id.regist_famale);
        assertOpens(RegistFNicknameActivity.class, next);
        String name = DateApplication.getCurrentUser().getUser_name();
        RegistFNicknameActivity nickname = TestSupport.launch(next);
        // The surrounding spaces make the nickname fail its check, so the wizard stays on this
        // page.
        type(nickname, R.id.et_nickname, " 花 ");
        nickname.findViewById(R.id.btn_enter).performClick();
        assertEquals("请正确输入昵称", ShadowToast.getTextOfLatestToast());
        type(nickname, R.id.et_nickname, "小红花");
        nickname.findViewById(R.id.btn_enter).performClick();
        next = TestSupport.nextStarted(nickname);
        // Five pages, each answered with the second option of the first chooser row; each answer
        // starts the next page.
        for (int step = 0; step < 5; step++) {
            Activity page = TestSupport.launch(next);
            ViewGroup chooser = page.findViewById(R.id.rcv_chooser);
            ((ViewGroup) chooser.getChildAt(0)).getChildAt(1).performClick();
            next = TestSupport.nextStarted(page);
        }
        assertOpens(RegistFHelloActivity.class, next);
        Map<String, Object> onServer = TestSupport.backend().user(name);
        assertEquals("小红花", onServer.get("nick_name"));
        for (String answer : new String[]{"profession_id", "user_height", "salary_id", "hobby_list", "character_list"}) {
            assertNotNull(answer, onServer.get(answer));
        }
        // The nickname and profession are copied to the current user as well as saved on the
        // backend.
        assertEquals("小红花", DateApplication.getCurrentUser().getNick_name());
        assertEquals(onServer.get("profession_id"), DateApplication.getCurrentUser().getProfession_id());
    }

    @Test
    public void greetTheRecommendedUsersAfterRegistrationOrSkip() {
        Intent next = register(R.id.regist_famale);
        RegistFHelloActivity hello = Robolectric.buildActivity(RegistFHelloActivity.class, next).setup().get();
        // The first recommended user is noted before the click, so the greeting can be looked up
        // by recipient.
        String first = hello.users.get(0).getUser_name();
        hello.findViewById(R.id.rl_nextstep).performClick();
        Intent home = TestSupport.nextStarted(hello);
        assertEquals("start_tag_hello", home.getStringExtra("from_tag"));
        // The greeting is sent after home is opened, so the test polls the backend for it.
        TestSupport.waitFor("the greeting", () -> !TestSupport.backend().messagesTo(first).isEmpty());
        assertEquals(hello.getGreeting(0), TestSupport.backend().messagesTo(first).get(0));
        // A second screen built from the same intent checks that skipping goes home without
        // greeting.
        hello = Robolectric.buildActivity(RegistFHelloActivity.class, next).setup().get();
        hello.findViewById(R.id.tv_skip_page).performClick();
        assertOpens(HomeActivity.class, shadowOf(hello).getNextStartedActivity());
    }

    @Test
    public void phoneVerificationSavesTheMobile() {
        String name = TestSupport.newUser("1");
        TestSupport.login(name, "secret1");
        PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
        type(auth, R.id.phone_number_edittext, "13900139000");
        auth.findViewById(R.id.security_button).performClick();
        // smsSent is set when the code request succeeds; the code can be read only after that.
        TestSupport.waitFor("the code", () -> auth.smsSent);
        type(auth, R.id.security_id_edittext, TestSupport.backend().smsCode("13900139000"));
        auth.findViewById(R.id.submit_button).performClick();
        TestSupport.waitFor("the check", auth::isFinishing);
        // Success finishes the screen with RESULT_OK and stores the number remotely and on the
        // current user.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals("13900139000", TestSupport.backend().user(name).get("mobile"));
        assertEquals("13900139000", DateApplication.getCurrentUser().getMobile());
    }

    @Test
    public void phoneVerificationRejectsAShortNumberASecondSendAndAWrongCode() {
        String name = TestSupport.newUser("1");
        TestSupport.login(name, "secret1");
        PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
        // Ten digits fail the number check at once.
        type(auth, R.id.phone_number_edittext, "1390013900");
        auth.findViewById(R.id.security_button).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.phone_number_edittext, "13900139001");
        auth.findViewById(R.id.security_button).performClick();
        TestSupport.waitFor("the code", () -> auth.smsSent);
        // A second send right after a successful one is refused by the one-per-minute rule.
        auth.findViewById(R.id.security_button).performClick();
        assertEquals("一分钟只能发一次验证码", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.security_id_edittext, "0000");
        auth.findViewById(R.id.submit_button).performClick();
        waitToast("验证码错误");
        // A wrong code leaves the screen open and the mobile field unset on the backend.
        assertFalse(auth.isFinishing());
        assertNull(TestSupport.backend().user(name).get("mobile"));
    }

    @Test
    public void matchQaTabsAndTheAgreementPageOpen() {
        NewRegistMHomeActivity qa = Robolectric.buildActivity(NewRegistMHomeActivity.class).setup().get();
        assertEquals("匹配问答", text(qa, R.id.tv_middle));
        TabHost tabs = qa.getTabHost();
        ShadowTabHost shadow = shadowOf(tabs);
        String[] labels = {"兴趣爱好", "个性特征", "生活习惯", "恋爱情感", "价值观"};
        for (int i = 0; i < labels.length; i++) {
            // Tab tags run "01" to "05" in the order of the expected labels.
            TabHost.TabSpec spec = shadow.getSpecByTag("0" + (i + 1));
            TextView label = shadowOf(spec).getIndicatorAsView().findViewById(R.id.tabTxt);
            assertEquals(labels[i], label.getText().toString());
            // Each tab's content intent is launched to show that its screen builds.
            assertNotNull(TestSupport.launch(shadowOf(spec).getContentAsIntent()).getWindow().getDecorView());
        }
        // The first tab is selected by default.
        assertEquals("01", tabs.getCurrentTabTag());
        RegistRuleActivity rule = Robolectric.buildActivity(RegistRuleActivity.class).setup().get();
        assertEquals("注册协议", text(rule, R.id.tv_middle));
        WebView page = rule.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/wap/reg_agreement.html"));
    }

    @Test
    public void aRequestAnsweredWithMinus110LogsInAgain() {
        String name = TestSupport.newUser("1");
        Intent home = TestSupport.login(name, "secret1");
        // The backend rejects this token, which, as the test name says, answers with -110 and
        // makes home log in again.
        DateApplication.getCurrentUser().setToken("stale");
        home(home);
        String token = (String) TestSupport.backend().user(name).get("token");
        // Done once the current user carries the token the backend issued on the new login.
        TestSupport.waitFor("the re-login", () -> token.equals(DateApplication.getCurrentUser().getToken()));
    }

    @Test
    public void theQuietReLoginWithAWrongStoredPasswordGivesUpAfterThreeRetries() {
        String name = TestSupport.newUser("1");
        HomeActivity home = home(TestSupport.login(name, "secret1"));
        // The stored password no longer matches the backend, so every quiet login fails.
        AppPrefs.setCurrentUserPwd("changed1");
        boolean[] cancelled = new boolean[1];
        home.autoLogin(new ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        // pageIndex reaching 4 marks the first try plus three retries, after which onCancel must
        // have run.
        TestSupport.waitFor("the retries", () -> home.pageIndex == 4);
        assertTrue(cancelled[0]);
    }
}
