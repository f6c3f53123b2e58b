/*
 * Registration step that asks an interest question, offering the first six interests from the
 * kvs_male.txt asset in a chooser and showing the avatar of a suggested user. onCreate wires the
 * chooser to this activity. The choice arrives in onResult, which stores it as the hobby list and
 * forwards the model and the "rr" extra to the profession step.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.cviews.RegistChooserView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistMHobbyActivity extends TitleBarActivity implements JsonResultListener {

    private RegistModel registModel;

	@Override
	public void onResult(JSONObject data) {
		try {
			// A single choice becomes a one-element hobby list.
			List<String> hobbyList = new ArrayList<String>();
			String hobby = data.getString("id");
			hobbyList.add(hobby);
			registModel.setHobbyList(hobbyList);

            Intent intent = new Intent(this, RegistMProfessionActivity.class);
            // The next screen reads this index to pick its avatar, so with index 5 the fate list
            // in "rr" needs at least six entries.
            registModel.setIndex(5);
            intent.putExtra("registModel", registModel);
            intent.putExtra("rr", getIntent().getSerializableExtra("rr"));
            this.startActivity(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_registm_hobby);

		this.setMiddleText("回答问题");

        registModel = (RegistModel) getIntent().getSerializableExtra("registModel");
		
        RegistChooserView chooser = (RegistChooserView) findViewById(R.id.rcv_chooser);
        chooser.setChooser(this);
        
        String qaString = CMethod.getFromAssets(this, "kvs_male.txt");
		try {
			JSONObject dataObject = new JSONObject(qaString);
			JSONArray tagsJson = (JSONArray) dataObject.get("interset");
			// 只取前 6 个选项
			JSONArray firstJSONArray = new JSONArray();
	        // Assumes at least six entries. With fewer, get throws JSONException, the catch below
	        // only logs it, and the chooser gets no data.
	        for (int i = 0; i < 6; i++) {
	            Object 	object = tagsJson.get(i);
	        	firstJSONArray.put(object);
	        }
			chooser.setDataWithJSONArray(firstJSONArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        ImageView iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        
        Intent intent = getIntent();
        RegistResult rr = (RegistResult)intent.getSerializableExtra("rr");
        RegistModel rm = (RegistModel)intent.getSerializableExtra("registModel");
		// Both extras must be present. The model's index selects the suggested user; for example,
		// index 2 picks the third entry of the fate list.
		User defaultUser = (User)rr.getFateList().get(rm.getIndex());
		
		Image defaultAvatar = defaultUser.getAvatar();
		if (defaultAvatar != null) {
            // The same placeholder icon shows while loading, on failure and for an empty URL. The
            // image is cached in memory and on disk.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.set_icons_01_)
            .showImageOnFail(R.mipmap.set_icons_01_)
            .showImageOnLoading(R.mipmap.set_icons_01_)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
			ImageDisplayHelper.displayImage(defaultAvatar.img_url, iv_avatar, imageOptions);
		}
	}
	
}
