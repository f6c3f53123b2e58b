/*
 * One registration step: the user picks a height band from a chooser filled from an asset chosen
 * by the current user's sex. A concrete height in that band is drawn at random and stored on the
 * RegistModel passed in the intent. The model, with its step index set to 4, is saved to
 * preferences and forwarded to the income step. Back handling depends on the model's extra value
 * and on whether HomeActivity is on the stack, and onDestroy saves the model as JSON.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import net.tellefen.date.ActivityStack;
import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.cviews.RegistChooserView;
import net.tellefen.qs.cviews.RegistStepFView;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistFHeightActivity extends TitleBarActivity implements JsonResultListener {

    private PreferenceHelper progressHelper;
    private RegistModel registModel;
    /**
     * Height list read from the asset's height key and kept so onResult can match the chosen id;
     * it stays null if parsing fails.
     */
    private JSONArray heightArray;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_fheight);
        setMiddleText("完善资料");
        progressHelper = new PreferenceHelper(this);
        // 初始化ui
        registModel = (RegistModel) getIntent().getSerializableExtra("registModel");
        ((RegistStepFView) findViewById(R.id.rsfv_stepview)).setStepIndex(registModel.getIndex());
        RegistChooserView rcv_chooser = (RegistChooserView) findViewById(R.id.rcv_chooser);
        rcv_chooser.setChooser(this);
        // A sex value of "1" selects kvs_male.txt, and any other value selects kvs_female.txt.
        String json = CMethod.getFromAssets(this, "1".equals(DateApplication.getCurrentUser().getSex()) ? "kvs_male.txt" : "kvs_female.txt");
        try {
            heightArray = (JSONArray) new JSONObject(json).get("height");
            rcv_chooser.setDataWithJSONArray(heightArray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onResult(JSONObject jsonObject) {
        try {
            String id = jsonObject.getString("id");
            // Kept as the stored height when the chosen id is not found in heightArray.
            String heght = "160";
            for (int i = 0; i < heightArray.length(); i++) {
                JSONObject object = heightArray.getJSONObject(i);
                if (id.equals((object.getString("id")))) {
                    // Ids 2 to 6 map to fixed ranges, and any other matching id draws from 140 to
                    // 160. Example: id "4" stores a random value from getRadomNumWithRange(171,
                    // 175).
                    switch (Integer.parseInt(id)) {
                        case 2:
                            heght = "" + CMethod.getRadomNumWithRange(160, 165);
                            break;
                        case 3:
                            heght = "" + CMethod.getRadomNumWithRange(166, 170);
                            break;
                        case 4:
                            heght = "" + CMethod.getRadomNumWithRange(171, 175);
                            break;
                        case 5:
                            heght = "" + CMethod.getRadomNumWithRange(176, 180);
                            break;
                        case 6:
                            heght = "" + CMethod.getRadomNumWithRange(181, 200);
                            break;
                        default:
                            heght = "" + CMethod.getRadomNumWithRange(140, 160);
                            break;
                    }
                }
            }

            registModel.setUser_height(heght);
            Intent intent = new Intent(this, RegistFInComeActivity.class);
            registModel.setIndex(4);
            intent.putExtra("registModel", registModel);
            // 保存最后一次的model状态
            AppPrefs.setLastRegisterModel(registModel.getUser_name() + "##1##" + registModel.toJSON());
            startActivity(intent);
            // This screen stays on the back stack only when extra is empty.
            if (!CMethod.isEmpty(registModel.getExtra())) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean isHomeContain = ActivityStack.getInstance().containsActivity(HomeActivity.class.getSimpleName());

        // With an empty extra, back finishes when HomeActivity is on the stack and otherwise calls
        // RegisterToHome; with a non-empty extra, only the default back handling runs.
        if (CMethod.isEmpty(registModel.getExtra())) {
            if (isHomeContain) {
                finish();
            } else {
                CMethod.RegisterToHome(this, registModel);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the model's latest state, including a height set in onResult,
        // is saved locally.
        String json = new Gson().toJson(registModel);
        AppPrefs.setRegistStepFemaleLocal(json);
    }
}
