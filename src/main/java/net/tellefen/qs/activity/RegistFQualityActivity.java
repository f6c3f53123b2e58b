/*
 * Final female registration step, which asks for a character trait and then submits the whole
 * model. onCreate offers the first nine entries of the "character" array from the asset file
 * chosen by sex. onResult stores the pick as a one-element character list and calls
 * submitRegistration. That method queues an ApiRequest whose response and error listeners both
 * receive this activity and the model. Back only shows a hint, and onDestroy stores the model JSON
 * locally.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cviews.RegistChooserView;
import net.tellefen.qs.cviews.RegistStepFView;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.date.AppPrefs;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistFQualityActivity extends TitleBarActivity implements
		JsonResultListener {

	RegistModel registModel;

	private PreferenceHelper prefs;
    int counter = 0;
    
    /**
     * The model is turned into JSON by Gson and parsed back into a JSONObject so that user_name
     * can be set on it. The request is added to the RequestManager singleton together with this
     * activity. If the JSON step fails, the error is only printed and no request is sent.
     */
    void submitRegistration(RegistModel model, String url) {
        String regModel=null;
        JSONObject registParams=null;
        try {
            regModel=new Gson().toJson(model);
            registParams=new JSONObject(regModel);
            // put replaces any user_name key the Gson output already had with the model's getter
            // value.
            registParams.put("user_name",model.getUser_name());
            net.tellefen.qs.http.RequestManager.getInstance().addRequest(new ApiRequest(this.getApplicationContext(), url, registParams, 
                                                                                     new RegistFQualityResponseListener(this,model), new RegistFQualityErrorListener(this,model)), this);
        }
        catch (JSONException e) {
            
            e.printStackTrace();
        }
        
    }

	
	@Override
	public void onResult(JSONObject obj){
		List<String> list=new ArrayList<String>();
		try {
			// A missing "id" throws here, so the character list is not set and nothing is
			// submitted.
			list.add(obj.getString("id"));
			registModel.setCharacterList(list);
			String url="http://ap.service.example/user/regist_answer";
			submitRegistration(registModel,url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_fquality);
		setMiddleText("完善资料");
		prefs = new PreferenceHelper(this);

		Intent intent = getIntent();
		registModel = (RegistModel) intent.getSerializableExtra("registModel");
        
		RegistStepFView rsfv_stepview = (RegistStepFView) findViewById(R.id.rsfv_stepview);
		rsfv_stepview.setStepIndex(registModel.getIndex());

		RegistChooserView rcv_chooser = (RegistChooserView) findViewById(R.id.rcv_chooser);
		rcv_chooser.setChooser(this);
		final String sex = DateApplication.getCurrentUser().getSex();
		String qualityStr = CMethod.getFromAssets(this,
				"1".equals(sex) ? "kvs_male.txt" : "kvs_female.txt");
		try {
			JSONObject obj = new JSONObject(qualityStr);
			JSONArray array = (JSONArray) ((JSONObject) obj).get("character");
			JSONArray arrayNew = new JSONArray();
			// Only the first nine traits are offered. A shorter array throws, and the exception is
			// caught below, leaving the chooser empty.
			for (int i = 0; i < 9; i++) {
				arrayNew.put(array.get(i));
			}
			rcv_chooser.setDataWithJSONArray(arrayNew);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppPrefs.setRegistStepFemaleLocal(new Gson().toJson(registModel));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        
		boolean result = false;
		// Back is swallowed with a hint; super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.showReusableToast("给自己一个描述吧！");
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	
}
