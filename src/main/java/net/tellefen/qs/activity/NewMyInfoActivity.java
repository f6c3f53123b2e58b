/*
 * Shows the current user's profile across three swipeable fragment pages. Each tab has a badge
 * counting filled fields: basic fields out of 8 and detail fields out of 12, while the middle tab
 * always reads 2/2. onCreate counts the fields first, then builds the tabs and pager, which use
 * those counts for the badges and to choose the first page. While the screen is resumed, a
 * receiver listens for the change_title_and_page broadcast. When it arrives, the counts are reset
 * and recomputed, and a handler message redraws the badges and may switch the page.
 */
package net.tellefen.qs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.PagerFragmentAdapter;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.fragment.BaseMyInfoFragment;
import net.tellefen.qs.fragment.DetailsMyInfoFragment;
import net.tellefen.qs.fragment.MyLoveThingFragment;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

public class NewMyInfoActivity extends FragmentActivity {
	RelativeLayout tabBasic;
	RelativeLayout tabLove;
	RelativeLayout tabDetail;
	ViewPager viewPager;
	/**
	 * Number of the eight basic fields counted as filled. Both counters only grow inside the count
	 * methods, so they must be zeroed before any recount.
	 */
	int basicCount;
	private int detailCount;
	private PagerFragmentAdapter adapter;
	private ChangeReceiver changeReceiver;
	private TextView titleText, backButton;
	private TextView tabNum1, tabNum2, tabNum3, tabLabel1, tabLabel2, tabLabel3;
	private BaseMyInfoFragment baseFragment;
	private MyLoveThingFragment loveThingFragment;
	private DetailsMyInfoFragment detailsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_my_info_viewpager);

		// Counting must come before initTabs, which writes these counts into the badges and picks
		// the start page from basicCount.
		countBasicInfo();
		countDetailInfo();

		backButton = (TextView) findViewById(R.id.tv_left);
		backButton.setBackgroundResource(R.mipmap.btn_back_new);
		titleText = (TextView) findViewById(R.id.tv_middle);
		titleText.setText("详细资料");
		backButton.setOnClickListener(new NewMyInfoSaveClickListener(this));
		initTabs();
		initTabListeners();

	}
	
	/** 抽离tabs中的选项卡控件 */
	private void initTabs() {
		tabBasic = (RelativeLayout) findViewById(R.id.rl_tab_big_lable_1);
		tabLove = (RelativeLayout) findViewById(R.id.rl_tab_big_lable_2);
		tabDetail = (RelativeLayout) findViewById(R.id.rl_tab_big_lable_3);
		tabLabel1 = (TextView) findViewById(R.id.tab_big_lable_1);
		tabLabel1.setText("基本资料");
		tabLabel2 = (TextView) findViewById(R.id.tab_big_lable_2);
		tabLabel2.setText("个性爱好");
		tabLabel3 = (TextView) findViewById(R.id.tab_big_lable_3);
		tabLabel3.setText("详细信息");
		tabNum1 = (TextView) findViewById(R.id.tab_num_1);
		// The 8 matches the eight fields checked in countBasicInfo; a user with six of them filled
		// sees 6/8.
		tabNum1.setText(basicCount + "/8");
		tabNum2 = (TextView) findViewById(R.id.tab_num_2);
		tabNum2.setText("2/2");
		tabNum3 = (TextView) findViewById(R.id.tab_num_3);
		tabNum3.setText(detailCount + "/12");
		viewPager = (ViewPager) findViewById(R.id.tab_big_lable_content);
		baseFragment = new BaseMyInfoFragment();
		loveThingFragment = new MyLoveThingFragment();
		detailsFragment = new DetailsMyInfoFragment();
		// The order of this list fixes the page indexes: 0 basic, 1 love, 2 details. The selection
		// branches below and the three tab listeners rely on these indexes.
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(baseFragment);
		fragmentList.add(loveThingFragment);
		fragmentList.add(detailsFragment);
		adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		// Once all basic fields are filled, the pager opens on the details page. With basicCount 8
		// the user lands on index 2 and only the third tab is selected.
		if (basicCount == 8) {
			viewPager.setCurrentItem(2);
		} else {
			viewPager.setCurrentItem(0);
		}
		if (viewPager.getCurrentItem() == 0) {
			tabBasic.setSelected(true);
			tabLove.setSelected(false);
			tabDetail.setSelected(false);
		} else if (viewPager.getCurrentItem() == 1) {
			tabBasic.setSelected(false);
			tabLove.setSelected(true);
			tabDetail.setSelected(false);
		} else if (viewPager.getCurrentItem() == 2) {
			tabBasic.setSelected(false);
			tabLove.setSelected(false);
			tabDetail.setSelected(true);
		}
		
		viewPager.setOnTouchListener(new NewMyInfoTouchListener(this));
	}
	
	/** 初始化tabs中的选项卡监听 */
	private void initTabListeners() {
		tabBasic.setOnClickListener(new NewMyInfoFirstTabListener(this));
		tabLove.setOnClickListener(new NewMyInfoSecondTabListener(this));
		tabDetail.setOnClickListener(new NewMyInfoThirdTabListener(this));
	}

	/**
	 * Adds one for each filled basic field. A field counts when it is non-null and not "0", and
	 * height, weight and blood must also not be the text "null". Example: nick name set, birthday
	 * "0" and the other six set gives 7.
	 */
	private void countBasicInfo() {
		User user = DateApplication.getCurrentUser();
		String nick_name = user.getNick_name();
		String birthday = user.getBirthday();
		String age = user.getAge();
		String constellation = user.getConstellation();
		String province_id = user.getProvince_id();
		String user_height = user.getUser_height();
		String user_weight = user.getUser_weight();
		String blood_id = user.getBlood_id();
		if (nick_name != null && !"0".equals(nick_name))
			basicCount++;
		if (birthday != null && !"0".equals(birthday))
			basicCount++;
		if (age != null && !"0".equals(age))
			basicCount++;
		if (constellation != null && !"0".equals(constellation))
			basicCount++;
		if (province_id != null && !"0".equals(province_id))
			basicCount++;
		if (user_height != null && !"0".equals(user_height) && !"null".equals(user_height))
			basicCount++;
		if (user_weight != null && !"0".equals(user_weight) && !"null".equals(user_weight))
			basicCount++;
		if (blood_id != null && !"0".equals(blood_id) && !"null".equals(blood_id))
			basicCount++;
	}

	/** 统计详细信息中已填写的项数 */
	private void countDetailInfo() {

		// Each of the twelve detail fields adds one unless CMethod.isEmptyOrZero reports it unset.
		// The current user is looked up again for every check.
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getNative_place_province()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getEducation_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getProfession_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getSalary_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getCharm_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getMarry_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getHave_house_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getWill_distance_love_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getType_of_like_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getWill_intimate_behavior_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getWill_live_parent_id()))
			detailCount++;
		if (!CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getWill_have_baby_id()))
			detailCount++;
	}

	/**
	 * Message 100 copies the recomputed counts into the badges. It moves to the details page when
	 * all 8 basic fields are filled, and otherwise goes back to the first page.
	 */
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 100:
				tabNum1.setText(basicCount + "/8");
				tabNum3.setText(detailCount + "/12");
				if (basicCount == 8) {
					viewPager.setCurrentItem(2);
					tabBasic.setSelected(false);
					tabLove.setSelected(false);
					tabDetail.setSelected(true);
				} else {
					viewPager.setCurrentItem(0);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Called from onResume and paired with the unregister in onPause, so the receiver listens only
	 * while the activity is in the foreground. Each call creates a fresh receiver instance.
	 */
	public void registerChangeReceiver() {
		changeReceiver = new ChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("change_title_and_page");
		registerReceiver(changeReceiver, filter);
	}

	class ChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("change_title_and_page".equals(intent.getAction())) {
				// Reset before recounting because both count methods only increment. Without the
				// reset, a second broadcast would double the totals, for example turning 6 into
				// 12.
				basicCount = 0;
				detailCount = 0;
				countBasicInfo();
				countDetailInfo();
				Message msg = Message.obtain();
				msg.what = 100;
				// A receiver registered without a handler gets onReceive on the main thread, so
				// this handler binds to the main looper and the view updates run there.
				RefreshHandler handler = new RefreshHandler();
				handler.sendMessage(msg);
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the receiver instance created by the matching onResume.
		unregisterReceiver(changeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerChangeReceiver();

	}
}
