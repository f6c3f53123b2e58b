/*
 * Registration step that asks for a hobby. onCreate takes the step model from the intent, picks
 * the male or female asset file by the current user's sex, and fills the chooser with the first
 * nine entries of its "interset" array. When the chooser reports a pick through onResult, the
 * chosen id becomes the model's hobby list and the step index moves to 6. The model is then saved
 * as the last register record and passed to the quality step. Back only shows a hint, and
 * onDestroy saves the model JSON locally.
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
import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistFHobbyActivity extends TitleBarActivity implements JsonResultListener{
    private RegistModel registModel;

    @Override
    public void onResult(JSONObject obj){
        Intent intent;
        try {
            // The model takes a list, so the single chosen id is wrapped in one.
            List<String> list=new ArrayList<String>();
            list.add(obj.getString("id"));
            registModel.setHobbyList(list);
            intent=new Intent(this,  RegistFQualityActivity.class);
            registModel.setIndex(6);
            intent.putExtra("registModel", registModel);
            // The stored record is the user name, the "##1##" separator, then the model JSON, for
            // example "name##1##{...}".
            AppPrefs.setLastRegisterModel(registModel.getUser_name()+"##1##"+registModel.toJSON());
            startActivity(intent);
            // The activity closes itself only when the model's extra is non-empty; otherwise it
            // stays on the back stack.
            if(!CMethod.isEmpty(registModel.getExtra()))finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private PreferenceHelper prefs;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_regist_hobby);
        setMiddleText("完善资料");
        prefs = new PreferenceHelper(this);
        Intent intent=getIntent();
        registModel=(RegistModel) intent.getSerializableExtra("registModel");
        RegistStepFView rsfv_stepview=(RegistStepFView)findViewById(R.id.rsfv_stepview);
        rsfv_stepview.setStepIndex(registModel.getIndex());
        RegistChooserView rcv_chooser=(RegistChooserView)findViewById(R.id.rcv_chooser);
        rcv_chooser.setChooser(this);
        final String sex = DateApplication.getCurrentUser().getSex();
        // A sex of "1" selects kvs_male.txt; any other value, including null, selects the female
        // file.
        String hobbyStr=CMethod.getFromAssets(this, "1".equals(sex)?"kvs_male.txt":"kvs_female.txt");
        try {
            JSONObject obj=new JSONObject(hobbyStr);
            JSONArray array=(JSONArray)((JSONObject)obj).get("interset");
            JSONArray arrayNew=new JSONArray();
            // Only the first nine entries are shown. If the array has fewer, get throws a
            // JSONException that is caught below, and the chooser stays empty.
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
        // The model is written on every destroy, so its current state survives even if the user
        // leaves mid-step.
        AppPrefs.setRegistStepFemaleLocal(new Gson().toJson(registModel));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result= false;
        // Back shows a hint and returns false without calling super, so the activity does not
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.showReusableToast("他很想知道你的兴趣爱好呢！");
        } else {
            result=super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
