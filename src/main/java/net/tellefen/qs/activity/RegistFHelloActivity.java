/*
 * Shows the last registration page: a grid of recommended users and a button that greets them.
 * onCreate reads the users from a preference holding a JSON list and fills the grid only when that
 * string is neither empty nor zero. Otherwise users stays null and the greet button does nothing.
 * Sending the greetings runs on a background executor. Back, skip and a successful greeting all
 * open the home activity with the same from_tag extra. getGreeting fills a greeting template with
 * the current user's age and zodiac.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.RecommendGridAdapter;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

/*注册_打招呼页面*/
public class RegistFHelloActivity extends TitleBarActivity implements
		View.OnClickListener {
	private TextView secondTitle;

	List<User> users;

	TextView sayHiButton;
	/**
	 * Greeting templates. getGreeting replaces the <age> and <anim> placeholders, and returns
	 * templates without them unchanged.
	 */
	private String[] greetings = { "你好！我是昵称，很高兴能在这里遇到你！希望这次的偶遇能成为一段美好缘分的开始！",
			"你好，希望可以认识一下，我<age>岁，属相是<anim>，" +
					"我们蛮有缘分的，希望可以进一步接触。",
			"恩，在这么多人中遇见挺不容易的，也算是有缘分 不如联系联系吧",
			"能在网络相遇，也是一种缘，但愿我们都学会了珍惜！",
			"你好，认识下么？",
			"你好，希望可以认识一下，我今年<age>，属<anim>，" +
					"我们蛮有缘分的，请给我回信吧。" };

	/**
	 * For idx 1, both placeholders are replaced: age comes from the current user, and the zodiac
	 * is derived from that user's birthday. Any idx at or past the end of the array (6 or more for
	 * these six templates) returns null.
	 */
	public String getGreeting(int idx) {
		if (idx < greetings.length) {
			return greetings[idx]
					.replace("<age>",
							DateApplication.getCurrentUser().getAge())
					.replace(
							"<anim>",
							CMethod.getZodiacByBirthDay(DateApplication
									.getCurrentUser().getBirthday()));
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then home is opened with the tag that marks this
		// page as the origin.
		super.onBackPressed();
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("from_tag", "start_tag_hello");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_nextstep:
			if (users != null) {
				// The send only runs after the grid was filled in onCreate. The toast and
				// navigation follow at once, without waiting for the background task to finish.
				ThreadPoolHolder.getExecutor().execute(new RegistFHelloSendThread(this));

				ToastUtil.showToast("打招呼成功！");
				Intent intent2 = new Intent(this, HomeActivity.class);
				intent2.putExtra("from_tag","start_tag_hello");
				startActivity(intent2);
			}
			break;
		case R.id.tv_skip_page:
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("from_tag", "start_tag_hello");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_fhello);
		setMiddleText("每日精选推荐");
		RelativeLayout rl_nextstep = (RelativeLayout) findViewById(R.id.rl_nextstep);
		secondTitle = (TextView) findViewById(R.id.tv_recommend_secondtitle);
		secondTitle
				.setText(Html.fromHtml("给大家<font color= "
						+ getResources().getString(
								R.string.htm_font_color)
						+ " >打个招呼</font>吧!你会结识很多新朋友哦!"));
		sayHiButton = (TextView) findViewById(R.id.tv_btn_say_hi);
		rl_nextstep.setOnClickListener(this);
		RelativeLayout rl_tipContainer = (RelativeLayout)findViewById(R.id.rl_tipContainer);
		rl_tipContainer.setOnClickListener(this);
		rl_nextstep.setOnTouchListener(new RegistFHelloTouchListener(this));
		findViewById(R.id.tv_skip_page).setOnClickListener(this);
		PreferenceHelper prefs = new PreferenceHelper(this);
		String strUser = prefs.getString("users_from_registe");
		// Skipping this block leaves the grid empty and users null, which disables the greet
		// button.
		if (!CMethod.isEmptyOrZero(strUser)) {
			Gson gson = new Gson();
			// The type from RegistFHelloUserListType lets Gson build a List of User objects rather
			// than plain maps.
			users = gson.fromJson(
					strUser,
					new RegistFHelloUserListType(this).getType());

			GridView gv_chooser = (GridView) findViewById(R.id.gv_chooser);
			RecommendGridAdapter adapter = new RecommendGridAdapter(this);
			gv_chooser.setAdapter(adapter);
			adapter.setUsers(users);
		}
	}
}
