/*
 * Runs the login screen. The user types an account or picks a saved one. The login button checks
 * the field lengths and the network, then doLogin posts the credentials with a push registration
 * id through RequestManager, and this activity receives every outcome. On success, onSuccess
 * stores the account in one of three id/pwd slots of the "qy" preferences, replaces the cached
 * User in a per-user database session, updates AppPrefs and push flags, starts the history
 * relation task and opens HomeActivity. setupAccountList reads those same slots back into the
 * dropdown popup, so both must use the same id1..id3 and pwd1..pwd3 key names.
 */
package net.tellefen.qs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tellefen.date.ActivityStack;
import net.tellefen.date.AppPrefs;
import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.adapter.MoreIdAdapter;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.config.KeyValue;
import net.tellefen.qs.cviews.FindPasswordDialog;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.PushRegistrar;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.receiver.PullMessageReceiver;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends TrackedActivity implements android.view.View.OnClickListener, com.android.volley.Response.ErrorListener, ResponseListener{
    /**
     * Fills the inputs from savedAccounts when it gets what 1, with arg1 as the list position, or
     * clears the password on what 101. Case 1 needs showMoreIdPopup to have run first so that
     * savedAccounts and moreIdPopup are non-null.
     */
    class LoginHandler extends Handler{
    	@Override
    	public void handleMessage(Message message){
    	   switch(message.what){
    	   case 1:
    		   String savedID1=savedAccounts.get(message.arg1).getKey();
               String savedPwd1=savedAccounts.get(message.arg1).getValue();
               accountInput.setText(savedAccounts.get(message.arg1).getKey());
               passwordInput.setText(savedAccounts.get(message.arg1).getValue());
               if(moreIdPopup.isShowing()){
                   moreIdPopup.dismiss();
               }
    		   break;
    		   
    	   case 101:
    		   passwordInput.setText("");
    		   break;
    		   
    	   default:
    		   break;
    	   }
    	}
    }	
	
	/**
	 * Handle to the "qy" preferences, which hold up to three saved accounts under id1/pwd1,
	 * id2/pwd2 and id3/pwd3. onCreate opens it and onSuccess reopens it before writing.
	 */
	private SharedPreferences preferences;
	private EditText accountInput;
	private EditText passwordInput;
	/**
	 * Rebuilt from the filled slots each time the popup opens. List positions follow the order of
	 * filled slots, not slot numbers.
	 */
	private ArrayList<KeyValue> savedAccounts;
	private Button loginButton;
	private TextView registerButton;
	/**
	 * Kept from doLogin so onSuccess can call startPush on the same registrar when the server has
	 * no push id for the user. onSuccess therefore relies on doLogin having run first.
	 */
	private PushRegistrar pushRegistrar;
	private TextView retrievePasswordButton;

	private PopupWindow moreIdPopup;
	private ImageButton cleanPwdButton;
	private ImageButton showMoreIdButton;
	/**
	 * Shown in doLogin and dismissed by gotoHome on success or by any failure callback.
	 */
	public LoadingDialog loadingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// Opened once here so setupAccountList can read the saved slots whenever the dropdown is
		// shown.
		if(preferences==null){
			preferences=getSharedPreferences("qy",Context.MODE_PRIVATE);
		}
		doNothing();
		initViews();
	    

		bindListeners();
		// Only the extra value SettingActivity triggers ActivityStack.finishOthers; a missing or
		// different from_tag leaves the back stack untouched. The CMethod.isEmpty check runs
		// first, so equals is never called on null.
		String fromTag = getIntent().getStringExtra("from_tag");
		if (!CMethod.isEmpty(fromTag) && fromTag.equals("SettingActivity")) {
			ActivityStack.getInstance().finishOthers(this);
		}
		PayUrls.resetUrls();
	}
	


	
	private void doNothing(){
	}
	
	/**
	 * 初始化所有数据
	 */
	private void initViews(){
		loadingHelper = new LoadingDialog(this);
		accountInput=(EditText)findViewById(R.id.input_account);
		passwordInput=(EditText)findViewById(R.id.input_password);
		String loginedName = AppPrefs.getLoginedUserName();
		// When a previous login name exists, both fields are prefilled and copied into slot 1 of
		// "qy", so the dropdown lists that account first. This write happens every time the screen
		// is created.
		if(!TextUtils.isEmpty(loginedName)){
			accountInput.setText(loginedName);
			passwordInput.setText(AppPrefs.getCurrentUserPwd());
			Editor editor=getSharedPreferences("qy",MODE_PRIVATE).edit();
			editor.putString("id1",accountInput.getText().toString());
			editor.putString("pwd1",passwordInput.getText().toString());
			editor.commit();
		}
		// The offline check here only warns. The login click repeats the check before any request
		// is sent.
		if(!CMethod.isNet(LoginActivity.this)){
			ToastUtil.showToast("请检查您的网络连接");
		}
		registerButton=(TextView)findViewById(R.id.login_regist_button);
		loginButton=(Button)findViewById(R.id.btn_login);
		
		retrievePasswordButton = (TextView)findViewById(R.id.btn_retrieve_password);
		cleanPwdButton=(ImageButton)findViewById(R.id.login_clean_pwd);
		cleanPwdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordInput.setText("");
			}
		});
		showMoreIdButton=(ImageButton)findViewById(R.id.login_show_more_id);
		showMoreIdButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showMoreIdPopup();
			}	
		});
		String htmColor = getResources().getString(R.string.htm_font_color);
		retrievePasswordButton.setText("忘记密码?点击找回");
		
	}

	/**
	 * 绑定所有事件
	 */
	private void bindListeners(){
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		retrievePasswordButton.setOnClickListener(this);
	}
	
	/**
	 * 弹出更多账号
	 */
	final void showMoreIdPopup(){
		// A new popup and list are built on every tap, so the dropdown always reflects the slots
		// as currently stored.
		View inflateView = LayoutInflater.from(this).inflate(R.layout.more_id_pop, null);
		setupAccountList(inflateView);
		// The width matches the account field so the dropdown lines up directly under it.
		moreIdPopup=new PopupWindow(inflateView, accountInput.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside touchable so that a tap outside the
		// popup closes it. Focusable lets the popup take input ahead of the activity.
		moreIdPopup.setBackgroundDrawable(new BitmapDrawable());
		moreIdPopup.setFocusable(true);
		moreIdPopup.setOutsideTouchable(true);
		moreIdPopup.showAsDropDown(accountInput);
	}

	/**
	 * Copies the picked account and password into the inputs and closes the popup. position
	 * indexes savedAccounts, the same list given to MoreIdAdapter, so rows and stored pairs stay
	 * in step.
	 */
	private class AccountItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			accountInput.setText(savedAccounts.get(position).getKey());
			passwordInput.setText(savedAccounts.get(position).getValue());
            if(moreIdPopup.isShowing()){
                moreIdPopup.dismiss();
			}
		}

	}
    private void setupAccountList(View view){
		this.savedAccounts = new ArrayList<KeyValue>();
		// Slots are read in order 1 to 3 and empty ones are skipped. With id1 empty and id2 set,
		// position 0 of the list holds slot 2.
		if(preferences.getString("id1","")!=null&&!preferences.getString("id1", "").isEmpty()){
			KeyValue keyValue = new KeyValue();
			keyValue.setKey(preferences.getString("id1",""));
			keyValue.setValue(preferences.getString("pwd1", ""));
			savedAccounts.add(keyValue);
		}
		if(preferences.getString("id2","")!=null&&!preferences.getString("id2","").isEmpty()){
			KeyValue keyValue = new KeyValue();
			keyValue.setKey(preferences.getString("id2",""));
			keyValue.setValue(preferences.getString("pwd2", ""));
			savedAccounts.add(keyValue);
		}
		if(preferences.getString("id3","")!=null&&!preferences.getString("id3","").isEmpty()){
			KeyValue keyValue = new KeyValue();
			keyValue.setKey(preferences.getString("id3",""));
			keyValue.setValue(preferences.getString("pwd3", ""));
			savedAccounts.add(keyValue);
		}
		ListView identityListView = (ListView)view.findViewById(R.id.item_more_pop_lv);
		// The adapter and the click listener share the same savedAccounts list, so an item
		// position maps directly to a stored pair.
		identityListView.setAdapter(new MoreIdAdapter(LoginActivity.this,savedAccounts));
		identityListView.setOnItemClickListener(new AccountItemClickListener());
	}
	
	private void gotoHome(){
		// The from_tag extra tells HomeActivity it was started from login. This activity is not
		// finished here, so it stays on the back stack.
		Intent gotoHomeIntent = new Intent(LoginActivity.this,HomeActivity.class);
		gotoHomeIntent.putExtra("from_tag", "start_tag_login");
		LoginActivity.this.startActivity(gotoHomeIntent);
		Logger2.errorLog("====================Login_start_tohome");
		// Closes the loading dialog that doLogin opened; this is the only place the success path
		// dismisses it.
		loadingHelper.dismiss();
	}

	final void sendRetrieveSms(){
		// ACTION_SENDTO with an smsto URI opens a messaging app with the number and body from
		// resources filled in. Nothing is sent until the user confirms there.
		Uri uri = Uri.parse("smsto:"+getResources().getString(R.string.pw_sms_service_num)); 
		Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO,uri);     
    	smsIntent.putExtra("sms_body", getResources().getString(R.string.pw_sms_service_content));
    	LoginActivity.this.startActivity(smsIntent); 
	}

	/**
	 * 执行登录操作
	 */
	private void doLogin(){
		Logger2.errorLog("====================Login_start");
		try{
			// The dialog is shown before the request is built, so every exit after this point,
			// including a JSONException, must dismiss it.
			loadingHelper.show();
		    pushRegistrar = new PushRegistrar(LoginActivity.this);
		    String registCode = pushRegistrar.getPushRegId();
	   	 	JSONObject request1 = new JSONObject();
	   	 	request1.put("user_name", accountInput.getText().toString());
		   	request1.put("password", passwordInput.getText().toString());
		   	request1.put("chanel_id",CMethod.getUmengChannelId(LoginActivity.this));
		   	// onSuccess later checks the jpush_reg_id returned by the server with isEmptyOrZero
		   	// and starts push through this same registrar if it is missing.
		   	request1.put("jpush_reg_id",registCode);
		   	// This activity is passed as both the ResponseListener and the Volley ErrorListener.
		   	// Results therefore come back through onSuccess, onFailure, onError or
		   	// onErrorResponse.
		   	RequestManager.getInstance().addRequest(new ApiRequest(LoginActivity.this.getApplicationContext(),"http://api.service.example/user/login",request1,LoginActivity.this,this), LoginActivity.this);
		}catch (JSONException e){
			loadingHelper.dismiss();
			e.printStackTrace();
		}
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A Volley-level error only closes the loading dialog and shows no message, unlike
		// onFailure and onError.
		loadingHelper.dismiss();
	}


	public void sendMessageReceivedBroadcast() {
		// Sends an ordered broadcast with this action and no receiver permission, so any receiver
		// registered for the action can get it, in priority order.
		this.sendOrderedBroadcast(new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"), null);
		Logger2.debugLog("MESSAGE_RECEIVED_ACTION","2222");
		
	}


	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_login:
			// Both fields are trimmed before the length check, so each needs at least six
			// non-blank characters. A five-character account such as "abc12" is rejected with a
			// generic error toast before any network check.
			if(accountInput.getText().toString().trim().length()<6||passwordInput.getText().toString().trim().length()<6){
				ToastUtil.showToast("账号或密码错误");
				return;
			}
			// The network is checked again at click time because its state may have changed since
			// initViews.
			if(CMethod.isNet(this)){
				doLogin();
			}else{
				ToastUtil.showToast("请检查您的网络");
			}
			break;
		case R.id.btn_retrieve_password:
			// The dialog is built with a LoginDoubleChoiceListener bound to this activity; this
			// class does nothing further with its result.
			new FindPasswordDialog(this, new LoginDoubleChoiceListener(this));
			break;
		case R.id.login_regist_button:
			this.startActivity(new Intent(this,LoginSplashActivity.class));
			break;

        default:
            break;
		}
	}
	/**
	 * Builds a Relation from one JSON object, or returns null when the object is null or a
	 * JSONException is caught. A time string that does not fit yyyy-MM-dd HH:mm:ss throws
	 * ParseException to the caller.
	 */
	Relation parseRelation(JSONObject object,String mName) throws ParseException {
        Relation relation = null;
        try {
            if(object!=null){
                SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                relation = new Relation();
                String from = CMethod.getString(object,"from_user");
                String to = CMethod.getString(object,"to_user");
				// The partner is whichever side is not mName. With from_user "a", to_user "b" and
				// mName "a", user_name becomes "b"; if neither side matches, from_user is used.
				relation.setUser_name(from.equals(mName)?to:from);
                relation.setIs_follow(CMethod.getString(object,"is_follow"));
                relation.setNick_name(CMethod.getString(object,"nick_name"));
                relation.setUpdate_time(CMethod.getString(object,"update_time"));
                relation.setAvatar(CMethod.getString(object,"avatar"));
                // Gender is not read from the JSON but set opposite to the current user: sex "1"
                // gives "2", and any other value gives "1". This needs
                // DateApplication.getCurrentUser to be non-null.
                relation.setGender(DateApplication.getCurrentUser().getSex().equals("1")?"2":"1");

                relation.setIs_black(CMethod.getString(object,"is_black"));
                relation.setCount_unread(CMethod.getString(object, "count_msg"));
                // update_time is first stored as received, then replaced by its epoch
                // milliseconds, parsed in the device's default time zone. A result of zero or less
                // becomes an empty string.
                long d = formatter.parse(CMethod.getString(object,"update_time")).getTime();
                relation.setUpdate_time(d>0?""+d:"");


                relation.setProvince_id(CMethod.getString(object, "province_id"));
                Logger2.debugLog("yyy206166**********","" +CMethod.getString(object, "province_id"));
                relation.setAge(CMethod.getString(object, "age"));
				relation.setUser_height(CMethod.getString(object, "user_height"));
                relation.setIs_vip(CMethod.getString(object, "is_vip"));
				relation.setStatus_chat(CMethod.getString(object, "status_chat"));
				relation.setIs_auth(CMethod.getString(object, "is_auth"));
				relation.setSalary_id(CMethod.getString(object, "salary_id"));
				relation.setImage_count(CMethod.getString(object, "image_count"));
				relation.setCharacter_list(CMethod.getString(object, "character_list"));
				relation.setHobby_list(CMethod.getString(object, "hobby_list"));
                relation.setIs_monthly(CMethod.getString(object, "is_monthly"));
                // The province name is looked up from the loaded area data by province id alone,
                // with the other two levels passed as null.
                String area= CMethod.getAreaByID(AreaLoader.loadArea(this),relation.getProvince_id(),null,null);
				Logger2.debugLog("yyyyyyyy22222", "area" + area);
                relation.setProvince_name(area);
                // create_time goes through the same parse, so it is also stored as milliseconds in
                // string form.
                long s=formatter.parse(CMethod.getString(object, "create_time")).getTime();
                relation.setCreate_time(s>0?""+s:"");
                return relation;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    @Override
	public void onSuccess(String urlString, String result) {
		// Only the login URL is handled here; a success for any other URL falls through with no
		// action.
		if ("http://api.service.example/user/login".equals(urlString)) {
				MobclickAgent.onEvent(LoginActivity.this, "REQUEST_NETWORK"/*umeng注册的event的id*/);
				PreferenceHelper mPrefsHelper=new PreferenceHelper(this);
				preferences = getSharedPreferences("qy",Context.MODE_PRIVATE);
				Editor editor=preferences.edit();
				 // Slot choice for the saved account: if id1 is filled the pair goes to id2, else
				 // if id2 is filled it goes to id3, else it goes to id1.
				 if(preferences.getString("id1","")!=null&&!preferences.getString("id1","").isEmpty()){
					 editor.putString("id2", accountInput.getText().toString());
					 editor.putString("pwd2", passwordInput.getText().toString());
				 }else if(preferences.getString("id2","")!=null&&!preferences.getString("id2","").isEmpty()){
					 editor.putString("id3",accountInput.getText().toString());
					 editor.putString("pwd3", passwordInput.getText().toString());
				 }else{
					 editor.putString("id1", accountInput.getText().toString());
					 editor.putString("pwd1", passwordInput.getText().toString());
				 }
				 editor.commit();
				mPrefsHelper.remove2("is_new_regist");
				User user = new User().parse(result);
				// The User comes from the raw response, and its password is set from the trimmed
				// input field.
				user.setPassword(passwordInput.getText().toString().trim());
				// A database session named after the user is installed before the dao is created,
				// so the dao works on that user's database. deleteAll before insert leaves exactly
				// one User row.
				DateApplication.setUserSession(new MainDbHelper(user.getUser_name()));
				EntityDao<User> dao = new EntityDao<User>(DateApplication.getUserSession(), User.class);
				dao.deleteAll();

				dao.insert(user);
                Logger2.debugLog("setUserInfo", "index_3");
				DateApplication.setCurrentUser(user);
				// The previous name is captured before it is overwritten so the account-change
				// check below can compare against it.
				String preUserName = AppPrefs.getLoginedUserName();
				AppPrefs.setLoginedUserName(user.getUser_name());
				AppPrefs.setCurrentUserName(user.getUser_name());
				Logger2.errorLog("====================Login_start_start_service");

				String thisUserName = DateApplication.getCurrentUser().getUser_name();
				Logger2.debugLog("onStart___" + thisUserName);
				LogReporter.logSelfBrowse(getApplicationContext());
				String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				mPrefsHelper.putString2("login_app_day", todayDate);
				// History relations load on a pooled thread, so the UI thread moves straight on to
				// HomeActivity.
				ThreadPoolHolder.getExecutor().execute(new HistoryRelationThread(LoginActivity.this,thisUserName));
				Logger2.errorLog("====================Login_start_start_service_end");
				
				if (AccountUtils.updateAccount(user) == 1) {
	            }
				AppPrefs.resetRegisterGreetCount();
				// Only when a different account logs in, meaning a previous name exists and
				// differs, are the three push recall flags in date_day_count_sf cleared and the
				// pay flag copied there. A first login, with no previous name, skips this.
				if(preUserName!=null && !preUserName.equals(user.getUser_name())){
					PreferenceHelper pref=new PreferenceHelper(this,"date_day_count_sf");
					pref.putBoolean2("PUSH_RECALL_PAY",false);
					pref.putBoolean2("PUSH_RECALL_DAY",false);
					pref.putBoolean2("PUSH_RECALL_NIGHT",false);
					pref.putBoolean2("current_user_is_pay", user.isPay());
				}

				AppPrefs.setLoginedUserName(user.getUser_name());
				AppPrefs.setCurrentUserName(user.getUser_name());
				Logger2.debugLog("setToken_index_2");
				// The token and from_chanel_id are stored in AppPrefs as the user token and the
				// user key.
				AppPrefs.setUserToken(user.getToken());
				AppPrefs.setUserKey(user.getFrom_chanel_id());

				AppPrefs.setCurrentUserPwd(passwordInput.getText().toString());
				mPrefsHelper.putBoolean2("current_user_is_pay", user.isPay());
				mPrefsHelper.putString2("current_user_create_time", user.getCreate_time());
				// Push is started only when the server's jpush_reg_id is empty or zero;
				// pushRegistrar is the instance created in doLogin.
				if((CMethod.isEmptyOrZero(user.getJpush_reg_id()))){
				    pushRegistrar.startPush();
				}
				// gotoHome dismisses the loading dialog, and pullNow runs after HomeActivity has
				// been requested.
				gotoHome();	
				PullMessageReceiver.pullNow(LoginActivity.this);
		}

	}

	@Override
	public void onFailure(String urlString,BaseResult errorResult) {
		if ("http://api.service.example/user/login".equals(urlString)) {
		}
		// Failure is handled the same way for every URL: close the dialog and show a login failure
		// toast.
		loadingHelper.dismiss();
		ToastUtil.showToast("登录失败");
		
	}

	@Override
	public void onError(String urlString,String errorText) {
		if ("http://api.service.example/user/login".equals(urlString)) {
		}
		// Same handling as onFailure, whatever the URL or error text.
		loadingHelper.dismiss();
		ToastUtil.showToast("登录失败");
		
	}

   
}
