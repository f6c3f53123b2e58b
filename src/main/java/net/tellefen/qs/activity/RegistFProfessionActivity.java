/*
 * Registration step that asks for a profession. onCreate reads the model from the intent and fills
 * the chooser with the whole "work" array from the asset file matching the current user's sex.
 * onResult stores the picked id, sets the index to 3 and starts the height step with the model. It
 * then saves the last register record and finishes only when the model's extra is non-empty. Back
 * shows a hint, and onDestroy stores the model locally.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.Gson;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cviews.RegistChooserView;
import net.tellefen.qs.cviews.RegistStepFView;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.date.AppPrefs;
import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistFProfessionActivity extends TitleBarActivity implements JsonResultListener {
    private PreferenceHelper prefs;
    private RegistModel registModel;

    @Override
    public void onResult(JSONObject obj){
    	Intent intent;
    	// optString yields an empty string when "id" is missing, so this step advances even for an
    	// entry without an id.
    	registModel.setProfessionId(obj.optString("id"));
    	intent=new Intent(this,  RegistFHeightActivity.class);
    	registModel.setIndex(3);
    	intent.putExtra("registModel", registModel);
    	// The next activity is started before the record is saved, but both happen within this
    	// same call.
    	startActivity(intent);
    	AppPrefs.setLastRegisterModel(registModel.getUser_name()+"##1##"+registModel.toJSON());
    	if(!CMethod.isEmpty(registModel.getExtra()))finish();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_regist_profession);
		setMiddleText("完善资料");
		prefs = new PreferenceHelper(this);
		Intent intent=getIntent();
		registModel=(RegistModel) intent.getSerializableExtra("registModel");
		RegistStepFView rsfv_stepview=(RegistStepFView)findViewById(R.id.rsfv_stepview);
		rsfv_stepview.setStepIndex(registModel.getIndex());
		RegistChooserView rcv_chooser=(RegistChooserView)findViewById(R.id.rcv_chooser);
		rcv_chooser.setChooser(this);
		final String sex = DateApplication.getCurrentUser().getSex();
		// A sex of "1" chooses the male file; any other value chooses the female one.
		String professionStr=CMethod.getFromAssets(this, "1".equals(sex)?"kvs_male.txt":"kvs_female.txt");
		try {
			JSONObject obj=new JSONObject(professionStr);
			JSONArray jArray=(JSONArray)((JSONObject)obj).get("work");
			rcv_chooser.setDataWithJSONArray(jArray);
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
    	boolean result= false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// This step uses showToast, where the other steps use showReusableToast. Back still
    		// does not close the activity.
    		ToastUtil.showToast("他很想知道你的职业呢！");
    	} else {
    		result=super.onKeyDown(keyCode, event);
    	}
    	return result;
    }
}
