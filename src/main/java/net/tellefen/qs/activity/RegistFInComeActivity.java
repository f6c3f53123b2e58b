/*
 * Registration step that asks for income. onCreate reads the step model from the intent and loads
 * the full "shouru" array from the asset file that matches the current user's sex into the
 * chooser. A pick arrives through onResult: its id becomes the model's salary id and the index is
 * set to 5. The model is saved as the last register record, then the hobby step is started with
 * it. Back only shows a hint, and onDestroy stores the model JSON locally.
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

public class RegistFInComeActivity extends TitleBarActivity implements JsonResultListener{
	private RegistModel registModel;

	@Override
	public void onResult(JSONObject obj){
		Intent intent;
		try {
			// If the picked object has no "id", getString throws, and nothing is saved or started.
			registModel.setSalary_id(obj.getString("id"));
			intent=new Intent(this,  RegistFHobbyActivity.class);
			registModel.setIndex(5);
			intent.putExtra("registModel", registModel);
			// Same record format as the other steps: user name, "##1##", then the model JSON.
			AppPrefs.setLastRegisterModel(registModel.getUser_name()+"##1##"+registModel.toJSON());
			startActivity(intent);
			// The activity finishes only when the model's extra is non-empty.
			if(!CMethod.isEmpty(registModel.getExtra()))finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private PreferenceHelper prefs;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_regist_fin_come);
		setMiddleText("完善资料");
		prefs = new PreferenceHelper(this);
		Intent intent=getIntent();
		registModel=(RegistModel) intent.getSerializableExtra("registModel");
		RegistStepFView rsfv_stepview=(RegistStepFView)findViewById(R.id.rsfv_stepview);
		rsfv_stepview.setStepIndex(registModel.getIndex());
		RegistChooserView rcv_chooser=(RegistChooserView)findViewById(R.id.rcv_chooser);
		rcv_chooser.setChooser(this);
		final String sex = DateApplication.getCurrentUser().getSex();
		// Sex "1" reads the male file; every other value reads the female file.
		String incomeStr=CMethod.getFromAssets(this, "1".equals(sex)?"kvs_male.txt":"kvs_female.txt");
		try {
			JSONObject obj=new JSONObject(incomeStr);
			JSONArray jArray=(JSONArray)((JSONObject)obj).get("shouru");
			// Unlike the hobby step, every entry of the array is offered.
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
		// The back key is swallowed: a hint is shown and super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.showReusableToast("他很想知道你的收入呢！");
		} else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
