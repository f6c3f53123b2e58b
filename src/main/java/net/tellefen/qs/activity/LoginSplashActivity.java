/*
 * Registers a new account from just a sex and an age. Tapping male or female records isMale and
 * opens an age picker, whose choice comes back through choiced. choiced strips the age suffix,
 * builds a RegistModel with sex "1" or "2" and hands it to submitRegister. submitRegister derives
 * a birthday from the age and posts it with location, channel, push id and a random nickname,
 * leaving the outcome to RegistSuccessListener and RegistSplashErrorListener rather than this
 * activity. saveAccount writes a user into the first empty of the three "qy" account slots.
 */
package net.tellefen.qs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import net.tellefen.date.PayUrls;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.PushRegistrar;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class LoginSplashActivity extends TrackedActivity implements View.OnClickListener, SingleStringListener {

    private TextView maleButton;
    private TextView femaleButton;
    private TextView loginButton;
    private SharedPreferences preferences;
    /**
     * Set in showAgePicker before the age dialog opens and read later in choiced and for the
     * nickname, so the dialog result uses the sex picked at tap time.
     */
    private boolean isMale;
    private boolean isBusy = false;
    /**
     * Holds the model for the latest registration attempt; each age choice replaces it.
     */
    RegistModel registerModel;
    private View permissionView;
    PreferenceHelper prefsHelper;
    /**
     * Shown in choiced before the network check, and dismissed there when offline or when building
     * the request fails.
     */
    public LoadingDialog loadingHelper;


    private void registerMale(String age) {
        registerModel = new RegistModel();
        // Sex code "1" is used for male here and "2" in registerFemale; these are the values sent
        // as sex.
        registerModel.setSex("1");
        registerModel.setAge(age);
        submitRegister(registerModel);
    }


    private void submitRegister(RegistModel model) {
        try {
        	
        	PushRegistrar pushRegistrar = new PushRegistrar(LoginSplashActivity.this);
		    String registCode = pushRegistrar.getPushRegId();
        	// Birth year is the device's current year minus the age, and month and day are always
        	// 01-01: age 25 in year Y gives birthday (Y-25)-01-01. getAge must be a numeric
        	// string, otherwise parseInt throws NumberFormatException, which is not caught here.
        	int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(System.currentTimeMillis()));
        	int bitthYear = currentYear - Integer.parseInt(model.getAge()) ;
        	String birthday = new StringBuilder().append(bitthYear).append("-").append("01").append("-")
					.append("01").toString();
        	JSONObject request1 = new JSONObject();
            request1.put("age", model.getAge());
            request1.put("sex", model.getSex());
            request1.put("longitude",AppInfo.getInstance().getLongitude());//经度
        	request1.put("latitude",AppInfo.getInstance().getLatitude());//纬度
        	request1.put("birthday",birthday);
        	request1.put("province_id",AppInfo.getInstance().getDistrict());
        	request1.put("chanel_id",CMethod.getUmengChannelId(LoginSplashActivity.this));
        	request1.put("jpush_reg_id",registCode);
        	// The nickname comes from CMethod.getRandomNickname using the isMale flag set by the
        	// last tap.
        	request1.put("nick_name",CMethod.getRandomNickname(LoginSplashActivity.this,isMale));
        	User registUser = new User();
        	registUser.setAge(model.getAge());
        	registUser.setSex(model.getSex());
        	// Result handling goes to separate listener objects, each given this activity; the
        	// success listener also gets the same PushRegistrar.
        	RequestManager.getInstance().addRequest(new ApiRequest(LoginSplashActivity.this.getApplicationContext(), "http://api.service.example/user/register", request1, new RegistSuccessListener(LoginSplashActivity.this,pushRegistrar), new RegistSplashErrorListener(LoginSplashActivity.this)), LoginSplashActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a JSONException closes the loading dialog inside this method.
            loadingHelper.dismiss();
        }
    }

    /**
     * Writes the user into the first empty slot among id1, id2 and id3 of "qy". When all three are
     * filled nothing is written, though commit still runs. The slot keys must match those read by
     * LoginActivity.setupAccountList.
     */
    void saveAccount(User user){
       preferences=getSharedPreferences("qy", Context.MODE_PRIVATE);
       Editor editor=preferences.edit();
       if((preferences.getString("id1","")==null)||preferences.getString("id1","").isEmpty()){
    	   editor.putString("id1", user.getUser_name());
    	   editor.putString("pwd1", user.getPassword());
       }else if((preferences.getString("id2","")==null)||preferences.getString("id2","").isEmpty()){
    	   editor.putString("id2", user.getUser_name());
    	   editor.putString("pwd2", user.getPassword());
       }else if((preferences.getString("id3","")==null)||preferences.getString("id3","").isEmpty()){
    	   editor.putString("id3", user.getUser_name());
    	   editor.putString("pwd3", user.getPassword());
       }
       editor.commit();
    }
    
    private void registerFemale(String age) {
        registerModel = new RegistModel();
        registerModel.setSex("2");
        registerModel.setAge(age);
        submitRegister(registerModel);
    }


    private void showAgePicker(boolean isMale) {
    	// Taps that CMethod.isFastDoubleClick judges too close together are dropped, so only one
    	// age dialog opens.
    	if(CMethod.isFastDoubleClick())return;
        this.isMale = isMale;
        // This activity is the SingleStringListener, so the chosen label arrives in choiced.
        DialogUtils.showAgeSelection(this, this);
    }
    

    private void findViews() {
        loginButton = (TextView) findViewById(R.id.btn_login);
        maleButton = (TextView) findViewById(R.id.regist_male);
        femaleButton = (TextView) findViewById(R.id.regist_famale);
        permissionView = findViewById(R.id.tv_user_permision);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        permissionView.setOnClickListener(this);
    }

    private void gotoLogin() {
        this.startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void choiced(String item) {
        loadingHelper.show();
        if (CMethod.isNet(getApplicationContext())) {
        	// The age is the text before the last 岁 character, so "25岁" gives "25". A label
        	// without that character makes lastIndexOf return -1 and substring throw.
        	String age = item.substring(0,item.lastIndexOf("岁"));
            if (isMale) {
                registerMale(age);
            } else {
                registerFemale(age);
            }
        } else {
        	loadingHelper.dismiss();
            ToastUtil.showToast("请检查您的网络链接");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_male:
                Logger2.errorLog("MainActivity", "men");
                showAgePicker(true);
                break;
            case R.id.regist_famale:
                Logger2.errorLog("MainActivity", "women");
                showAgePicker(false);
                break;
            case R.id.btn_login:
                gotoLogin();
                break;

            case R.id.tv_user_permision:
            	// The user agreement link only shows an unavailable toast.
            	ToastUtil.showToast("暂不可用");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        prefsHelper=new PreferenceHelper(LoginSplashActivity.this);
        if(preferences==null){
			preferences=getSharedPreferences("qy",Context.MODE_PRIVATE);
		}
        findViews();

        // Created before the listeners are bound, so choiced always finds it.
        loadingHelper = new LoadingDialog(LoginSplashActivity.this);

        bindListeners();
        PayUrls.resetUrls();
    }
}
