/*
 * Drives a greeting panel on HomeActivity. It shows a recommended user with a random question and
 * three answer buttons, and sends a greeting when the second or third button is tapped.
 * Recommended users are fetched in pages into a stack, which pollUser refills when fewer than
 * three remain. Display runs through ShowQuestionTask on the UI thread and through the animation
 * listeners, which read and set this class's package-visible fields directly. Questions are read
 * once from a bundled asset JSON file.
 */
package net.tellefen.qs.helper;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SayHelloHelper implements View.OnClickListener {

    /**
     * Root of the panel. Every child view is looked up under it, and the show and hide animations
     * run on it.
     */
    final View rootView;
    /**
     * True when show() may start a new question. It is cleared when one starts, and set again when
     * the user stack empties or when refresh defers.
     */
    boolean readyToShow = true;
    /**
     * True from the moment ShowQuestionTask starts a question until hideButtons runs. While it
     * holds, show and hide only toggle visibility.
     */
    boolean showing = false;
    /**
     * Set when a recommend request is sent; pollUser starts no fetch while it is true.
     */
    boolean loading = false;
    HomeActivity activity;
    /**
     * Fetched users waiting to be shown; pop takes the most recently pushed one.
     */
    Stack<User> recentUsers;
    /**
     * The user now on screen, set by ShowQuestionTask and read by the greet buttons.
     */
    User shownUser;
    /**
     * 头像
     */
    RoundedImageView avatarView;
    /**
     * 问句
     */
    TextView questionView;
    /**
     * 按钮1
     */
    TextView button1;
    /**
     * 按钮2
     */
    TextView button2;
    /**
     * 按钮3
     */
    TextView button3;
    private List<SayHelloQuestion> questions;
    /**
     * Number of users asked for in each recommend request.
     */
    private int pageSize = 10;
    /**
     * Picked by the current time modulo the array length. replies follow a greet, and tips follow
     * button 1.
     */
    private String[] replies = new String[]{"干的漂亮！", "不错嘛，很有眼光", "我们只能帮你到这里了，加油", "答案已乘火箭出发，静候佳音", "真棒机会来了"};
    private String[] tips = new String[]{"妈妈说坚信世上有真爱", "调整姿势，期待下一位", "休息一下，马上回来",
            "最好的永远在下一秒出现", "人生难免遇到几朵烂桃花"};


    public SayHelloHelper(HomeActivity activity, int rootId) {
        this.activity = activity;
        rootView = this.activity.findViewById(rootId);

        initViews();
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Shows the toast, reschedules the panel alarm and hides the panel with the animation. It then
     * sends the greet request for the user name stored in the tapped button's tag.
     */
    private void sendGreet(String reply, View v) {
        ToastUtil.showToast(reply);

        dismissSayHelloList();
        hideButtons();

        //调用sayHi
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(v.getTag());

        MessageUtils.sayHelloDefault(
                jsonArray,
                new GreetResponseListener(this, v),
                new GreetErrorListener(this),
                activity);
    }

    /**
     * Caches the greet permission in user.extra: "1" when canGreet said no, "2" when it said yes.
     * "2" lets the greet through without asking again, while "1" rechecks canGreet on every tap,
     * so a later permission is honoured. Example: a first call where canGreet is false stores "1",
     * and the final check asks again and returns false.
     */
    private boolean isAllowedToGreet(User otherUser) {
        if (CMethod.isEmpty(otherUser.extra)) {
            if(!CMethod.canGreet(otherUser.getUser_name())){
                otherUser.extra = "1";
            }else{
                otherUser.extra ="2";
            }
        }

        return !"1".equals(otherUser.extra) || CMethod.canGreet(otherUser.getUser_name());
    }

    /**
     * Makes the buttons visible and clickable, reads the question asset and sends a first
     * recommend request, so building the helper starts network work.
     */
    private void initViews() {
        recentUsers = new Stack<User>();

        avatarView = (RoundedImageView) findView(R.id.sayhello_user_image);
        questionView = (TextView) findView(R.id.sayhello_question);

        button1 = (TextView) findView(R.id.question_btn_1);
        button2 = (TextView) findView(R.id.question_btn_2);
        button3 = (TextView) findView(R.id.question_btn_3);
        button1.setOnClickListener(this);
        button1.setVisibility(View.VISIBLE);
        button2.setOnClickListener(this);
        button2.setVisibility(View.VISIBLE);
        button3.setOnClickListener(this);
        button3.setVisibility(View.VISIBLE);


        loadQuestions();

        fetchRecommendUsers();
    }

    /**
     * pollUser returns null when the stack is empty; ShowQuestionTask then dismisses the panel
     * instead of showing it.
     */
    final void showNextQuestion() {
        User user = pollUser();
        SayHelloQuestion question = randomQuestion();

        activity.runOnUiThread(new ShowQuestionTask(this, user, question));
    }

    /**
     * 从暂存的用户列表中取出一个
     */
    private User pollUser() {
        // With fewer than three left, a fetch starts unless one is running, and a user is still
        // popped now if any remain. With 2 left, one is popped. With 0 left, readyToShow is reset
        // so a later show() can try again.
        if (recentUsers.size() < 3) {
            Logger2.errorLog("--------------------库存人数不够三人，去充库--------------" + recentUsers.size());

            if (recentUsers.size() == 0) {
                readyToShow = true;
            }

            if (!loading) {
                fetchRecommendUsers();
            }
        } else {
            Logger2.errorLog("--------------------库存充足--------------" + recentUsers.size());
        }

        return recentUsers.size() > 0 ? recentUsers.pop() : null;
    }

    /**
     * Reads the whole asset into one string, joining lines with no separator. The string is parsed
     * as a JSON array of objects with id, question and btn1 to btn3. Any error is printed, and
     * questions keeps whatever was added before the failure.
     */
    private void loadQuestions() {
        try {
            questions = new ArrayList<SayHelloQuestion>();
            InputStream is = activity.getAssets().open(
                    "listSayHelloQuestion.txt");

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));

            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            JSONArray jsonArray = new JSONArray(sb.toString());
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                SayHelloQuestion question = new SayHelloQuestion();

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                question.id = CMethod.getString(jsonObject, "id");
                question.question = CMethod.getString(jsonObject, "question");

                question.button1Text = CMethod.getString(jsonObject, "btn1");
                question.button2Text = CMethod.getString(jsonObject, "btn2");
                question.button3Text = CMethod.getString(jsonObject, "btn3");


                questions.add(question);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click listeners are removed first, so taps during the 800 ms slide-out do nothing;
     * ShowQuestionTask sets them again.
     */
    private void hideButtons() {
        button1.setOnClickListener(null);
        button2.setOnClickListener(null);
        button3.setOnClickListener(null);

        TranslateAnimation animation = createHideAnimation();
        animation.setAnimationListener(new HideQuestionAnimationListener(this));
        rootView.startAnimation(animation);
        showing = false;
    }

    /**
     * Slides the panel from two of its own heights below into place over 800 ms. Fill-after keeps
     * it at the final position.
     */
    final TranslateAnimation createShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 2f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setFillAfter(true);
        animation.setDuration(800);

        return animation;
    }

    /**
     * Mirror of the show animation: slides the panel down by two heights and keeps it there.
     */
    private TranslateAnimation createHideAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 2f);
        animation.setFillAfter(true);
        animation.setDuration(800);

        return animation;
    }

    /**
     * Reschedules the receiver's alarm and hides no views itself.
     */
    final void dismissSayHelloList() {
        ListSayHelloReceiver.rescheduleAlarm(activity);
    }

    /**
     * Asks for pageSize users matching the current user's sex and province. Both listeners receive
     * this helper, so they can update its stack and flags.
     */
    private void fetchRecommendUsers() {
        try {
            loading = true;

            JSONObject params = new JSONObject();
            params.put("sex",
                    DateApplication.getCurrentUser().getSex());
            params.put("pagesize", pageSize);
            params.put("province_id", DateApplication.getCurrentUser().getProvince_id());
            ApiRequest request = new ApiRequest(
                    activity.getApplicationContext(),
                    "http://api.app.example/user/get_recommend_users", params,
                    new RecommendUsersListener(this), new RecommendUsersErrorListener(this));

            RequestManager.getInstance().addRequest(request, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 随机获取一个问题
     */
    public SayHelloQuestion randomQuestion() {
        // Uniform index from 0 to size - 1. Example: with size 5 and random 0.73, 3.65 truncates
        // to 3.
        int index = (int) (Math.random() * questions.size());

        return questions.get(index);
    }


    /**
     * 显示新的列表
     */
    public void show() {
        // When already showing, this only re-reveals the root. Otherwise a new question starts
        // only if readyToShow is set, and the flag is cleared first, so repeated calls start at
        // most one.
        if (showing) {
            rootView.setVisibility(View.VISIBLE);
        } else if (readyToShow) {
            readyToShow = false;
            showNextQuestion();
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (showing) {
            // clearAnimation drops the fill-after position before the root is hidden.
            rootView.clearAnimation();
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 打招呼的列表是否出于显示的状态
     */
    public boolean isVisible() {
        return showing;
    }

    /**
     * 是否可以显示
     */
    public boolean isReady() {
        return readyToShow;
    }

    /**
     * Only sends ListSayHelloReceiver's show broadcast.
     */
    public void registerReceiver() {
        ListSayHelloReceiver.sendShowBroadcast(activity);
    }


    /**
     * Only schedules the receiver's alarm if none exists yet.
     */
    public void unregisterReceiver() {
        ListSayHelloReceiver.scheduleAlarmIfAbsent(activity);
    }

    /**
     * When tab 2 is selected or the activity is in the foreground, the next question waits for
     * show(). Otherwise it is prepared now.
     */
    public void refresh() {
        if (activity.getTabBar().getSelectedIndex() == 2
                || HomeActivity.inForeground) {
            readyToShow = true;
        } else {
            showNextQuestion();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.question_btn_1:
                // The cast to int can leave a negative remainder, which abs makes positive; a
                // remainder of -3 gives index 3.
                int index = Math.abs((int) System.currentTimeMillis() % tips.length);
                String tipsStr = tips[index];

                dismissSayHelloList();

                hideButtons();
                ToastUtil.showToast(tipsStr);
                break;
            case R.id.question_btn_2:
                int index2 = Math.abs((int) System.currentTimeMillis() % replies.length);
                String reply2 = replies[index2];
                // Buttons 2 and 3 run the same greet path, each with its own reply pick.
                User otherUser2 = shownUser;


                if (isAllowedToGreet(otherUser2)) {
                    sendGreet(reply2, v);
                }
                break;
            case R.id.question_btn_3:
                int index3 = Math.abs((int) System.currentTimeMillis() % replies.length);
                String reply3 = replies[index3];
                User otherUser3 = shownUser;

                if (isAllowedToGreet(otherUser3)) {
                    sendGreet(reply3, v);
                }
                break;
        }
    }


    /**
     * One question row from the asset, with the question text and the labels of the three buttons.
     */
    class SayHelloQuestion {
        public String id;
        public String question;
        public String button1Text;
        public String button2Text;
        public String button3Text;
    }


}
