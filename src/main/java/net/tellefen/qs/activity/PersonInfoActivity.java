/*
 * Shows another user's profile: a photo pager on top, a details panel below, and buttons to greet
 * the user or step to the next one in a paged user list. onCreate reads intent extras, creates the
 * loading dialog, builds the views, requests the profile and the first page of users. Response and
 * click listeners are built with this activity and call back into it. MessageHandler codes bring
 * work back to the UI: 2 binds currentUser and 11 re-applies the layout. layoutState (1 photo
 * expanded, 2 initial, 3 info expanded) is changed by swipes and drags and read by
 * updateLayoutForState.
 */
package net.tellefen.qs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.ImageViewPagerAdapter;
import net.tellefen.qs.adapter.LabelAdapter;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.cviews.RoundImageView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.menu.HeaderMenuView.MenuItem;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ProvinceUtil;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields and methods left package-private (currentUser, userList, the touch coordinates,
 * loadingHelper, showNextUser and others) can be reached by other classes in this package, such as
 * the listeners constructed with this activity.
 */
public class PersonInfoActivity extends TrackedActivity {
	private Context context;
	private Button moreBtn;
	private GridView hobbyGrid;
	private DisplayImageOptions imageOptions;
	private String otherName;
	private String nickName;
	String provinceId;
	private String age;
	String incomeText;
	private String height; // 身高
	private String income;
	TextView personalInfoText; // 他的个人信息
	private TextView nicknameText;
	private TextView conditionText;
	private TextView onlineStatusText;
	private ViewPager photoPager;
	/**
	 * pageSize and pageIndex are sent with every user-list request; pageSize also sets when
	 * showNextUser prefetches the next page.
	 */
	int pageSize;
	int pageIndex;
	/**
	 * Index into userList of the next user showNextUser will display; it only moves forward.
	 */
	private int currentIndex;
	private boolean isLoading;
	User currentUser;
	String hobbyList;
	List<User> userList = new ArrayList<User>();
	List<User> pendingUsers = new ArrayList<User>();
	private LabelAdapter hobbyAdapter;
	private RoundImageView avatarView;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	private RelativeLayout topLayoutInner;
	/**
	 * Finger positions relative to the touched view, recorded on ACTION_DOWN and ACTION_UP in
	 * onTouchEvent and compared in handleSwipe.
	 */
	float downX;
	float downY;
	float upX;
	float upY;
	/**
	 * Raw Y of the finger minus the bottom panel's top margin, taken at ACTION_DOWN, so a drag
	 * keeps the panel at the same distance under the finger.
	 */
	private int touchOffset;
	private TextView titleTipsText; // 中间横条提示文字
	private ImageButton titleTipsClose; // 消息框的x图片
	private TextView photoCountText;
	private ImageView photoIcon;
	private Timer tipsTimer;
	Button moreButton;
	Button helloButton;
	private Button nextButton;
	private TextView picTipsNumText;
	private View rootView;
	private PopupWindow morePopup;
	LoadingDialog loadingHelper;
	/**
	 * Singleton that supplies the header tip items and the flag read by checkTitleTips.
	 */
	HeadMenuManager messageHelper = HeadMenuManager.getInstance();
	private List<MenuItem> titleTipList = new ArrayList<MenuItem>(); // 横条提示的集合
	/**
	 * Avatar size in dp while dragging in state 2: it grows by 1 on each move event up to 101, and
	 * updateLayoutForState resets it to 0.
	 */
	private int avatarWidthDp = 0;
	private int avatarHeightDp = 0;
	/**
	 * Starts at 2. handleSwipe moves it one step per swipe, onTouchEvent can jump from 2 to 3, and
	 * loadHobbies returns it from 1 to 2.
	 */
	private int layoutState = 2; // 1 photo expand, 2 initial, 3 info expand

	// ////////////////////// 初始化 view ///////////////////////
	private void initViews() {

		// Must run after onCreate has set otherName and loadingHelper, because it ends by calling
		// loadProfile, which shows the loading dialog.
		topLayoutInner = (RelativeLayout) findViewById(R.id.person_info_top);
		avatarView = (RoundImageView) findViewById(R.id.person_info_top_icon);
		avatarView.setRectAdius(1000f);
		avatarView.setVisibility(View.GONE);
		nicknameText = (TextView) findViewById(R.id.person_info_nickname);
		personalInfoText = (TextView) findViewById(R.id.person_info_ziliao_de);
		moreButton = (Button) findViewById(R.id.person_info_ziliao_more); // 查看更多
		hobbyGrid = (GridView) findViewById(R.id.person_info_lable_my); // 爱好的Gridview
		conditionText = (TextView) findViewById(R.id.person_info_zytj_de);
		onlineStatusText = (TextView) findViewById(R.id.person_info_zxsj_de); // 在线时间
		helloButton = (Button) findViewById(R.id.person_info_hello); // 打招呼
		nextButton = (Button) findViewById(R.id.person_info_next); // 下一位
		picTipsNumText = (TextView) findViewById(R.id.pic_tips_num_this);

		// Returning true consumes every touch, so the hobby grid neither scrolls nor reacts to
		// taps on its labels.
		hobbyGrid.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		/************ 初始化数据 ******************/
		loadProfile(otherName);

	}

	// ////////////////////// 初始化 view ///////////////////////

	// ////////////////////// 显示更多的弹出框 ///////////////////////
	private void showMorePopup() {
		// The inflated view gets its follow, block and report click listeners before it is wrapped
		// in the popup window.
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_more_window, null);
		bindPopupListeners(popView);
		morePopup = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A non-null background drawable together with outside-touchable makes a tap outside the
		// popup dismiss it.
		morePopup.setBackgroundDrawable(new BitmapDrawable()); // 使PopoutWindows点击外边消失
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);

		// Anchored under moreBtn, which initTopViews creates, so this can only run after
		// initTopViews; MessageHandler code 3 calls it.
		morePopup.showAsDropDown(moreBtn);
	}

	// ////////////////////// 显示更多的弹出框 ///////////////////////

	// ////////////////////// 绑定一些点击事件 ///////////////////////
	private void bindClicks() {

		helloButton.setOnClickListener(new InfoRetryClickListener(this));
		moreButton.setOnClickListener(new ShareProfileClickListener(this));
		nextButton.setOnClickListener(new InfoRefreshClickListener(this));
	}

	// ////////////////////// 绑定一些点击事件 ///////////////////////

	// ////////////////////// 绑定从网络获取的用户数据 ///////////////////////
	void bindUser(User user) {
		// An exception anywhere below, such as a null avatar or sex, is caught and printed, and
		// the views after that point keep their old contents.
		try {
			ImageDisplayHelper.displayImage(user.getAvatar().img_url, avatarView, imageOptions);// 加载头像
			nicknameText.setText(user.getNick_name());
			String sex = "";
			// A sex value of "2" selects 她, any other value selects 他. A null sex throws into the
			// catch.
			if (user.getSex().equals("2")) {
				sex = "她";
			}else{
				sex = "他";
			}

			String province = "";
			// When provinceId is set and not zero, its area name is looked up, trimmed and passed
			// through stripProvinceSuffix; otherwise the current province is used.
			if (!CMethod.isEmptyOrZero(provinceId)) {
				province = CMethod.getAreaByID(AreaLoader.loadArea(this), provinceId, null, null).trim();
				province = ProvinceUtil.stripProvinceSuffix(province);
			} else {
				province = ProvinceUtil.getCurrentProvince();
			}
			// For example, sex "2", age 25, height 165 and weight 100 give
			// "她在<province>,25岁,165CM,100斤.".
			personalInfoText.setText(sex + "在" + province + "," + user.getAge() + "岁," + user.getUser_height() + "CM,"
					+ user.getUser_weight() + "斤.");

			conditionText.setText(CMethod.getConditionDescribe(this, user));
			SpannableStringBuilder ssb = buildOnlineStatusText();
			onlineStatusText.setText(ssb);
			// LinkMovementMethod is needed for the clickable span in the online-status text to
			// receive taps.
			onlineStatusText.setMovementMethod(LinkMovementMethod.getInstance());
			// Runs last, so hobby parsing, and a possible return from state 1 to 2, happen after
			// all text fields are set.
			loadHobbies();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ////////////////////// 绑定从网络获取的用户数据 ///////////////////////

	final void requestOtherUser(String url) {
		// Posts other_name to the given url after showing loadingHelper. The reply goes to
		// ReportResponseListener and failures go to ReportErrorListener.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("other_name", otherName);
			loadingHelper.show();
			ApiRequest request = new ApiRequest(getApplicationContext(), url, jsonObject,
					new ReportResponseListener(this), new ReportErrorListener(this));
			RequestManager.getInstance().addRequest(request, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the logged-in user's user_name with the viewed user's name to the profile endpoint;
	 * the parameter shadows the otherName field, and the reply goes to UserInfoResponseListener.
	 */
	private void loadProfile(String otherName) { // 加载profile
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_name", DateApplication.getCurrentUser().getUser_name());
			jsonObject.put("other_name", otherName);
			loadingHelper.show();
			ApiRequest request = new ApiRequest(getApplicationContext(), "http://ap.service.example/user/profile",
					jsonObject, new UserInfoResponseListener(this), new UserInfoErrorListener(this));
			RequestManager.getInstance().addRequest(request, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the action string with otherName; the same action string is also passed to
	 * BlackListResponseListener.
	 */
	void sendAction(String action, String url) { // 动作的加载
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", action);
			jsonObject.put("other_name", otherName);
			loadingHelper.show();
			ApiRequest request = new ApiRequest(this.getApplicationContext(), url, jsonObject,
					new BlackListResponseListener(this, action), new NetworkBusyErrorListener(this));
			RequestManager.getInstance().addRequest(request, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the loading dialog, then passes displayName and otherName to CMethod.doCare;
	 * displayName is also given to FollowResponseListener.
	 */
	void greetUser(String displayName) { // 关注
		loadingHelper.show();
		CMethod.doCare(displayName, otherName, new FollowResponseListener(this, displayName),
				new LoadDismissErrorListener(this), this);
	}

	/**
	 * Requests a page of users with pagesize, pageindex and the logged-in user's sex. Unlike the
	 * other requests, it shows no loading dialog.
	 */
	private void loadNextPage(String url) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pagesize", pageSize);
			jsonObject.put("pageindex", pageIndex);
			jsonObject.put("sex", DateApplication.getCurrentUser().getSex());
			ApiRequest request = new ApiRequest(getApplicationContext(), url, jsonObject,
					new UserListResponseListener(this), new UserListErrorListener(this));
			RequestManager.getInstance().addRequest(request, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The order of steps matters: loadingHelper and otherName must exist before initViews, and
	 * initTopViews must build photoPager and photoCountText before any reply triggers loadPhotos
	 * or a relayout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.incloud_person_info, null);
		setContentView(rootView);
		context = this;

		// The same error image serves for an empty URI, a failed load and a load in progress, and
		// images are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.bg_n_error)
				.showImageOnFail(R.mipmap.bg_n_error)
				.showImageOnLoading(R.mipmap.bg_n_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		/*****************以下为初始化数据**********************/
		pageSize = 10;
		pageIndex = 1;
		currentIndex = 0;
		// Created before initViews, whose loadProfile call shows it.
		loadingHelper = new LoadingDialog(this);
		/* 用intent得到对应的数据源 */
		Intent intent = getIntent();// 得到意图
		// The viewed user's identifier taken from the intent; every request in this activity sends
		// it as other_name.
		otherName = intent.getStringExtra(ExtraKeys.otherNameKey);
		nickName = intent.getStringExtra("nick_name");
		age = intent.getStringExtra("age");
		incomeText = intent.getStringExtra("income");
		height = intent.getStringExtra("height");
		hobbyList = intent.getStringExtra(ExtraKeys.otherProfileOriginKey);
		income = intent.getStringExtra(ExtraKeys.avatarKey);
		// 以上是取值
		provinceId = intent.getStringExtra("province_id ");
		/****************************************************/

		titleTipsText = (TextView) findViewById(R.id.tv_title_tips);
		titleTipsClose = (ImageButton) findViewById(R.id.ib_title_tips_closed);
		// With notifications enabled the tip bar is shown. Otherwise a two-minute timer starts and
		// the bar is hidden.
		if (DateApplication.isNotifyEnabled) {
			titleTipsText.setVisibility(View.VISIBLE);
			titleTipsClose.setVisibility(View.VISIBLE);
		} else {
			startTipsTimer();
			titleTipsText.setVisibility(View.GONE);
			titleTipsClose.setVisibility(View.GONE);
		}
		// Runs right after: if the bar was set to GONE, it is made VISIBLE again, then shown or
		// made INVISIBLE according to messageHelper's flag.
		checkTitleTips();

		initViews();
		bindClicks();
		initTopViews(); // set images top
		// Fetches the first page of users that the next button steps through.
		loadNextPage("http://ap.service.example/user/get5next");
	}

	private void initTopViews() {
		bottomLayout = ((RelativeLayout) findViewById(R.id.person_info_bot));// 找到可移动的布局
		photoPager = (ViewPager) findViewById(R.id.person_info_top_bg);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.person_info_top);
		// Screen size in pixels. The top area is height/7*4, with the division done first: 1920/7
		// = 274, and 274*4 = 1096.
		int height =getWindowManager().getDefaultDisplay().getHeight();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float scale = dm.density;
		RelativeLayout.LayoutParams photoPagerLayout = new RelativeLayout.LayoutParams(width,height / 7 * 4);
		topLayout.setLayoutParams(photoPagerLayout); // 设置PhotoPager的大小
		// The pager is given the very same LayoutParams object as topLayout, so both start at
		// width by 4/7 height.
		photoPager.setLayoutParams(topLayout.getLayoutParams());
		ImageView backBtn = new ImageView(context);
		RelativeLayout.LayoutParams backLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backBtn.setBackgroundResource(R.mipmap.btn_back_new);
		backBtn.setLayoutParams(backLayout);
		backBtn.setOnClickListener(new CloseClickListener(this));

		// 更多的按钮
		moreBtn = new Button(context);
		RelativeLayout.LayoutParams moreLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Left margin of width minus 60dp puts the button near the right edge. With width 1080 and
		// density 3, the margin is 1080 - 180 = 900 px.
		moreLayout.setMargins(width- (int) (60 * scale),0,width-(int)(60 * scale),0);
		moreBtn.setBackgroundResource(R.drawable.title_more_btn_selector);
		moreBtn.setLayoutParams(moreLayout);
		moreBtn.setOnClickListener(new MessageClickListener(this));
		
		// 底部选择图片的按钮 以及图片的数目
		photoCountText = new TextView(context);
		RelativeLayout.LayoutParams photoCountLayout = new RelativeLayout.LayoutParams(
				(int) (100 * scale), (int) (45 * scale));
		RelativeLayout.LayoutParams photoPagerParam = (RelativeLayout.LayoutParams) photoPager.getLayoutParams();
		// The count label sits 55dp above the pager's bottom edge. With a pager height of 1096 and
		// density 3, its top margin is 1096 - 165 = 931 px.
		photoCountLayout.setMargins((int) (20 * scale), photoPagerParam.height- (int) (55 * scale), 0, 0);
		photoCountText.setBackgroundResource(R.drawable.ruand_bg_tx);
		photoCountText.setTextColor(Color.WHITE);
		photoCountText.setGravity(Gravity.CENTER_VERTICAL);
		photoCountText.setPadding((int) (50 * scale), 0, 0, 0);
		photoCountText.setTextSize(18);
		photoCountText.setLayoutParams(photoCountLayout);

    	photoIcon = new ImageView(context);
		RelativeLayout.LayoutParams photoIconLayout = new RelativeLayout.LayoutParams(
				(int) (25 * scale), (int) (25 * scale));
		photoIcon.setScaleType(ScaleType.CENTER_CROP);
		photoIcon.setBackgroundResource(R.mipmap.list_item_user_photoicon);
		// The icon sits 30dp from the left and 45dp above the pager's bottom, inside the label's
		// 50dp left padding, so it appears before the count text.
		photoIconLayout.setMargins((int) (30 * scale), photoPagerParam.height - (int) (45 * scale), 0, 0);
		photoIcon.setLayoutParams(photoIconLayout);

		// Added after the pager already in topLayout, so these children draw on top of the photos.
		topLayout.addView(backBtn);
		topLayout.addView(moreBtn);
		topLayout.addView(photoCountText);
		topLayout.addView(photoIcon);
		
		photoPager.setOnPageChangeListener(new PageChangeListener(this));

		photoPager.setOnTouchListener(new TapTouchListener(this));
	}
	
	/**
	 * Index of the photo on screen, shown as index+1 in the count labels; showNextUser resets it
	 * to 0.
	 */
	int photoIndex;
	List<Image> imageList;
	final void loadPhotos() {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// currentUser.getImage() holds a JSON array of images, parsed by Gson with the type from
		// ImageListTypeToken2; a null currentUser throws here.
		List<Image> orginImageList = (List<Image>) gson.fromJson(currentUser.getImage(), new ImageListTypeToken2(this).getType());

		if (imageList!=null && imageList.size()>0) {
			imageList.clear();
		}
		
		imageList = new ArrayList<Image>();

		// 只显示审核状态为1或2的图片
		for (int i=0; i<orginImageList.size(); i++) {
			// Only images whose auth_status is "1" or "2" are kept. For example, statuses 1, 0 and
			// 2 leave two images and a label of "1/2".
			if (orginImageList.get(i).getAuth_status().equals("1") || orginImageList.get(i).getAuth_status().equals("2") ) {
				imageList.add(orginImageList.get(i));
			}
		}

		// The array always holds at least one page: with no approved images, the avatar fills slot
		// 0 and the label reads "1/1".
		ImageView[] imgs = new ImageView[imageList.size()==0? 1:imageList.size()];

		for(int i = 0;i<  imageList.size();i++){
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imgs[i] = imageView;
			ImageDisplayHelper.displayImage(imageList.get(i).img_url, imageView, imageOptions);
		}
		
		if (imageList.size()==0) {
			ImageView firstPhotoView = new ImageView(this);
			firstPhotoView.setScaleType(ScaleType.CENTER_CROP);
			imgs[0] = firstPhotoView;
			ImageDisplayHelper.displayImage(currentUser.getAvatar().img_url, firstPhotoView, imageOptions);
			photoCountText.setText(1 + "/" + 1);
		} else {
			photoCountText.setText(1 + "/" + imageList.size());
		}
		
		// A new adapter is built on every call, replacing the previous user's photos.
		photoPager.setAdapter(new ImageViewPagerAdapter(imgs));
	}

	private void loadHobbies() {
		try {
			// hobby_list is a JSON array of keys, each mapped by CMethod.getHobbyByKey; keys that
			// map to null are skipped.
			if (!CMethod.isEmpty(currentUser.getHobby_list())) {
				StringBuffer hobbySB = new StringBuffer();
				JSONArray hobbyArray = new JSONArray(currentUser.getHobby_list());
				for (int i = 0; i < hobbyArray.length(); i++) {
					String hobbyItem = CMethod.getHobbyByKey(this, hobbyArray.get(i).toString());
					if (hobbyItem != null) {
						hobbySB.append(hobbyItem).append("，");
					}
				}
				// Labels are joined with a full-width comma and split back, and split drops the
				// trailing empty item: keys mapping to A and B give "A，B，", then [A, B]. If no key
				// maps, the result is one empty string.
				String[] hArray = hobbySB.toString().split("，");
				hobbyAdapter = new LabelAdapter(this, hArray);
				hobbyGrid.setAdapter(hobbyAdapter);
			}
			// If the photo view is expanded, it is returned to the initial layout through message
			// 11.
			if (layoutState == 1) {
				layoutState = 2;
				Message msg = Message.obtain();
				msg.what = 11;
				new MessageHandler().sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each instance is created with the default constructor, so it posts to the Looper of the
	 * creating thread. Codes not handled below are ignored.
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String providerStr = (String) msg.obj;
				personalInfoText.setText(providerStr);
				break;
			// Re-enables the hello button that greetCurrentUser disables, then fills the panel for
			// the user just chosen.
			case 2:
				moreButton.setVisibility(View.VISIBLE);
				helloButton.setEnabled(true);
				bindUser(currentUser);
				break;
			case 3:
				showMorePopup();
				break;
			case 11:
				updateLayoutForState();
				break;
			}
		}
	}

	final void showNextUser() {
		isLoading = true;
		// Advances only while currentIndex is inside userList; otherwise currentUser stays as it
		// was.
		if (userList.size() > 0 && currentIndex <= userList.size() - 1) {
			currentUser = userList.get(currentIndex);
			Message msg = new Message();
			msg.what = 2;
			new MessageHandler().sendMessage(msg);
			// Prefetches the next page when the shown user's position is a multiple of pageSize:
			// with pageSize 10, at index 9, 19 and so on.
			if ((currentIndex + 1) % pageSize == 0) {
				loadNextPage("http://ap.service.example/user/get5next");
			}
			currentIndex++;
		}
		// Photos are reloaded even when no new user was chosen, which redisplays the same
		// currentUser from the first photo.
		photoIndex=0;
		loadPhotos();
	}

	/**
	 * Does nothing without a current user. If CMethod.isGreetExhaust reports the limit, it shows a
	 * toast. Otherwise it greets that one user name with its own dialog and disables the hello
	 * button until message 2 re-enables it.
	 */
	final void greetCurrentUser() {

		if (currentUser != null) {
			if (CMethod.isGreetExhaust()) {
				ToastUtil.showResToast(R.string.greet_limit);
			} else {
				JSONArray container = new JSONArray();
				container.put(currentUser.getUser_name());
				LoadingDialog dialog = new LoadingDialog(this);
				dialog.show();
				helloButton.setEnabled(false);
				MessageUtils.sayHelloDefault(container, new GreetResponseListener3(this, dialog),
						new GreetErrorListener3(this, dialog), this);
			}
		}

	}

	private SpannableStringBuilder buildOnlineStatusText() {
		SpannableStringBuilder ssb = new SpannableStringBuilder("开通会员");
		// Indices 0 to 4 cover exactly the four characters of "开通会员", so only that part is
		// clickable; the appended text stays plain.
		ssb.setSpan(new VipTipClickableSpan(this), 0, 4, 0);
		ssb.append(",可查看Ta在线状态");
		return ssb;
	}

	/**
	 * A swipe needs more than 50 px of vertical travel and less than 200 px of horizontal travel.
	 * Down steps 2→1 and 3→2; up steps 1→2 and 2→3. For example, y from 300 to 420 with x moving
	 * 30 is a down swipe.
	 */
	final void handleSwipe() {
		if (upY - downY > 50 && Math.abs( upX - downX ) < 200) { // 向下滑动
			if (layoutState == 2) {
				layoutState = 1;
			} else if (layoutState == 3) {
				layoutState = 2;
			}
			// Message 11 is posted even when the state did not change, as with a down swipe in
			// state 1, so the current layout is simply re-applied.
			Message msg = Message.obtain();
			msg.what = 11;
			new MessageHandler().sendMessage(msg);
		} else if (upY - downY < -50 && Math.abs( upX - downX ) < 200) { // 向上滑动
			if (layoutState == 1) {
				layoutState = 2;
			} else if (layoutState == 2) {
				layoutState = 3;
			}
			Message msg = Message.obtain();
			msg.what = 11;
			new MessageHandler().sendMessage(msg);
		}
	}
	
	private void updateLayoutForState() {
		// Resetting these makes the next drag in state 2 grow the avatar again from 0.
		avatarWidthDp = 0;
		avatarHeightDp = 0;
		int height = getWindowManager().getDefaultDisplay().getHeight();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float scale = dm.density;
		RelativeLayout.LayoutParams layoutParams;
		
		if (layoutState == 1) { // 图片大图展示 photo expand
			// In the expanded photo view, the pager's touches go to SlideTouchListener, the
			// details panel is hidden and the black full-screen top shows the pager at 2/3 height,
			// 80dp from the top.
			photoPager.setOnTouchListener(new SlideTouchListener(this));
			bottomLayout.setVisibility(View.GONE);
			avatarView.setVisibility(View.GONE);
			picTipsNumText.setVisibility(View.VISIBLE);
			picTipsNumText.setText((photoIndex+1) + "/" + imageList.size());
			photoCountText.setVisibility(View.GONE);
			photoIcon.setVisibility(View.GONE);
			
			layoutParams = new RelativeLayout.LayoutParams(width, height);
			topLayout.setLayoutParams(layoutParams);
			topLayout.setBackgroundColor(Color.BLACK);
			
			layoutParams = new RelativeLayout.LayoutParams(width, height/3*2);
			layoutParams.setMargins(0, (int) (80 * scale), 0, height-(int) (40 * scale));
			photoPager.setLayoutParams(layoutParams);
			photoPager.setAlpha(1f);
			
		} else if (layoutState == 2) { // 默认简单个人信息 initial state
			touchOffset = 0;
			photoPager.setOnTouchListener(new SwipeTouchListener(this));
			// Top area is 3/5 of the height. The pager reuses the same params object as topLayout,
			// and the touch listener goes back to SwipeTouchListener.
			layoutParams = new RelativeLayout.LayoutParams(width, height/5*3);
			topLayout.setLayoutParams(layoutParams);
			topLayout.setBackgroundColor(getResources().getColor(R.color.new_me_bg));
			photoCountText.setVisibility(View.VISIBLE);
			photoIcon.setVisibility(View.VISIBLE);
			picTipsNumText.setVisibility(View.GONE);
			if (imageList.size() == 0) {
				photoCountText.setText((photoIndex+1) + "/" + 1);
			} else {
				photoCountText.setText((photoIndex+1) + "/" + imageList.size());
			}
			
			photoPager.setLayoutParams(layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(width, height/7*3); // 底部个人资料
			// The panel is height/7*3 tall and starts that far above the bottom. For a height of
			// 1920, 274*3 = 822, so its top margin is 1098.
			layoutParams.setMargins(0, height-height/7*3, 0, height);
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.setLayoutParams(layoutParams);
			avatarView.setVisibility(View.GONE);
			photoPager.setAlpha(1.0f);
		} else if (layoutState == 3) { // 个人信息 info expand
			// The density is cast to int before multiplying, so a density of 2.75 counts as 2 and
			// gives a 200 px avatar, centred and 20 units from the top.
			layoutParams = new RelativeLayout.LayoutParams((int)scale * 100, (int)scale * 100);
			layoutParams.topMargin = (int)scale * 20;
			layoutParams.leftMargin = width/2 - (int)scale * 50;
			layoutParams.rightMargin = width/2 - (int)scale * 50;
			avatarView.setLayoutParams(layoutParams);
			avatarView.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			picTipsNumText.setVisibility(View.GONE);
			photoCountText.setVisibility(View.GONE);
			photoIcon.setVisibility(View.GONE);
			// In the info view, the dimmed pager at 0.3 alpha takes touches through
			// ConsumeAllTouchListener. The top area is a quarter of the height and the panel fills
			// 2/3 below it.
			photoPager.setOnTouchListener(new ConsumeAllTouchListener(this));
			
			layoutParams = new RelativeLayout.LayoutParams(width, height/4);
			topLayout.setLayoutParams(layoutParams);
			topLayout.setBackgroundColor(getResources().getColor(R.color.new_me_bg));

			layoutParams = new RelativeLayout.LayoutParams(width, height/3);
			layoutParams.setMargins(0, 1, 0, height/4);
			photoPager.setLayoutParams(layoutParams);
			photoPager.setAlpha(0.3f);
			
			layoutParams = new RelativeLayout.LayoutParams(width, height/3*2);
			layoutParams.setMargins(0, height/4, 0, height);
			bottomLayout.setLayoutParams(layoutParams);
		}
		
	}
	 /**
	  * Swipes are judged on view-relative getX/getY, while the panel drag uses the raw screen Y.
	  */
	 @Override
	 public boolean onTouchEvent(MotionEvent event) 
	 { 
		 int x = (int) event.getRawX(); // 第x个点
		 int y = (int) event.getRawY(); // 第y个点
		 switch(event.getAction())
		 { 
		 case MotionEvent.ACTION_DOWN: //点击
			 downX = event.getX(); 
			 downY = event.getY(); 
			 // Taken once per gesture, so on each move the panel's top margin becomes rawY -
			 // touchOffset.
			 touchOffset = y - ((RelativeLayout.LayoutParams) bottomLayout.getLayoutParams()).topMargin;
			 break; 
		 case MotionEvent.ACTION_UP: //结束点击
			 upX = event.getX(); 
			 upY = event.getY();
			 handleSwipe();
			 break; 
		 case MotionEvent.ACTION_MOVE: //滑动
			// Only the initial state lets the panel follow the finger while the avatar grows from
			// 0 by 1dp per move event.
			if (layoutState == 2) {
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
				p.leftMargin = 0;
				p.rightMargin = 0;
				p.bottomMargin = 0;
				p.topMargin = y-touchOffset;
				bottomLayout.setLayoutParams(p);
				int height =getWindowManager().getDefaultDisplay().getHeight();
				int width = getWindowManager().getDefaultDisplay().getWidth();
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				float scale = dm.density;
				// 拖动时头像逐渐放大
				RelativeLayout.LayoutParams avatarLayoutParam = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
				avatarLayoutParam.width = (int) (avatarWidthDp * scale);
				avatarLayoutParam.height = (int) (avatarHeightDp * scale);
				avatarLayoutParam.topMargin = (int) scale * 20;
				avatarLayoutParam.leftMargin = width/2 - (int) scale * avatarWidthDp/2;
				avatarLayoutParam.rightMargin = width/2 - (int) scale * avatarWidthDp/2;
				avatarView.setLayoutParams(avatarLayoutParam);
				avatarView.setVisibility(View.VISIBLE);
				if (avatarHeightDp <= 100) {
					avatarHeightDp ++;
					avatarWidthDp ++;
				}
				// Switches to the info view only when the dragged top margin lands on exactly 850
				// px.
				if (p.topMargin == 850) {
					layoutState = 3;
					Message msg = Message.obtain();
					msg.what = 11;
					new MessageHandler().sendMessage(msg);
				}
			}
			 break;
		 } 
		 bottomLayout.invalidate();
		 avatarView.invalidate();
		 // The swipe and drag handling above does not decide the return value: the result of
		 // super.onTouchEvent is returned.
		 return super.onTouchEvent(event); 
	} 


	/**
	 * When messageHelper's flag is set, non-null items replace titleTipList and any pending tips
	 * timer is cancelled before the bar refreshes. Otherwise the bar is made INVISIBLE.
	 */
	public void checkTitleTips() {
		if (titleTipsText.getVisibility() == View.GONE) {
			titleTipsText.setVisibility(View.VISIBLE);
			titleTipsClose.setVisibility(View.VISIBLE);
		}
		
		if (messageHelper.isFlag()) {
			List<MenuItem> itemList = messageHelper.getItems();
			if (itemList != null) {
				titleTipList.clear();
				titleTipList.addAll(itemList);
				if (tipsTimer != null) {
					tipsTimer.cancel();
					tipsTimer = null;
				}
			}
			refreshTitleTips();
		} else {
			hideTitleTips();
		}
	}
	public void hideTitleTips() {
		// INVISIBLE keeps the bar's space in the layout, unlike the GONE that onCreate may set.
		if (View.INVISIBLE != titleTipsText.getVisibility()) {
			titleTipsText.setVisibility(View.INVISIBLE);
			titleTipsClose.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Cancels any earlier timer first, so at most one PersonInfoRefreshTask is pending. The task
	 * fires once after 120000 ms on the Timer's own background thread.
	 */
	private void startTipsTimer() {
		if (tipsTimer != null) {
			tipsTimer.cancel();
			tipsTimer = null;
		}
		tipsTimer = new Timer();
		tipsTimer.schedule(new PersonInfoRefreshTask(this), 2*60*1000);
	}
	
	
	private void refreshTitleTips() {
		if (titleTipList.size() == 0) {
			titleTipsText.setVisibility(View.INVISIBLE);
			titleTipsClose.setVisibility(View.INVISIBLE);
		} else {
			titleTipsText.setVisibility(View.VISIBLE);
			titleTipsClose.setVisibility(View.VISIBLE);
			// Each pass overwrites the text and tag of the same view, so the last item's text and
			// tag are what remain.
			for (int i=0; i < titleTipList.size(); i++) {
				MenuItem item = titleTipList.get(i);
				titleTipsText.setText(item.text);
				titleTipsText.setTextColor(Color.WHITE);
				titleTipsText.setTag(item);
			}
		}

		
	}
	/**
	 * Each of the three popup entries gets a listener built with this activity.
	 */
	private void bindPopupListeners(View popView) {
		TextView follow = (TextView) popView.findViewById(R.id.pop_window_foucse);
		TextView black = (TextView) popView.findViewById(R.id.pop_window_lahei);
		TextView report = (TextView) popView.findViewById(R.id.pop_window_jubao);
		follow.setOnClickListener(new FollowClickListener(this));
		black.setOnClickListener(new BlackClickListener(this));
		report.setOnClickListener(new ReportClickListener(this));	
	}

}
