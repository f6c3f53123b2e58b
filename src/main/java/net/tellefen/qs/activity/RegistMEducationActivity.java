/*
 * Male answer step that asks about education. It offers the first five "xueli" entries from
 * kvs_male.txt, and shows the avatar of the fate-list user at the model's index from the "rr"
 * extra. onResult stores the picked id as the education id and sets the index to 4. It then starts
 * the hobby step with the model and the same rr. No prefs are written and the activity stays on
 * the back stack.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.tellefen.qs.cviews.RegistChooserView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistMEducationActivity extends TitleBarActivity implements JsonResultListener{
	private RegistModel registModel;

	@Override
	public void onResult(JSONObject obj){
		Intent intent;
		try {
			// getString throws when the entry has no "id", and then the next step is not started.
			registModel.setEducationId(obj.getString("id"));
			intent=new Intent(this,  RegistMHobbyActivity.class);
			registModel.setIndex(4);
			intent.putExtra("registModel", registModel);
			// Passing rr on keeps the same fate list available to the hobby step.
			intent.putExtra("rr", getIntent().getSerializableExtra("rr"));
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_regist_education);
		setMiddleText("回答问题");
		Intent intent=getIntent();
		registModel=(RegistModel) intent.getSerializableExtra("registModel");
		RegistChooserView rcv_chooser=(RegistChooserView)findViewById(R.id.rcv_chooser);
		rcv_chooser.setChooser(this);
		String fateStr=CMethod.getFromAssets(this,"kvs_male.txt");
		try {
			JSONObject obj=new JSONObject(fateStr);
			JSONArray jArray=(JSONArray)((JSONObject)obj).get("xueli");
			JSONArray jArrNew=new JSONArray();
			// Only the first five education entries are shown; fewer than five throws into the
			// catch below.
			for(int i=0;i<5;i++){
				jArrNew.put(jArray.get(i));
			}
			rcv_chooser.setDataWithJSONArray(jArrNew);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ImageView avatar=(ImageView)findViewById(R.id.iv_avatar);
		Intent Intent = getIntent();
		RegistResult rr = (RegistResult)Intent.getSerializableExtra("rr");
		RegistModel rm = (RegistModel)Intent.getSerializableExtra("registModel");
		// The index is the one the previous step set, for example 3 from the character step, which
		// shows the fourth user.
		User testUser = rr.getFateList().get(rm.getIndex());
		Image img = testUser.getAvatar();
		if(img!=null){
			// The placeholder icon covers empty, failed and loading states, and images are cached
			// in memory and on disk.
			DisplayImageOptions imgOps = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.set_icons_01_).showImageOnFail(R.mipmap.set_icons_01_).showImageOnLoading(R.mipmap.set_icons_01_).cacheInMemory(true).cacheOnDisk(true).build();
			ImageDisplayHelper.displayImage(img.img_url,avatar,imgOps);
		}
	}
}
