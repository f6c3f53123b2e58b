/*
 * Registration step that offers the "profession_id" array from the kvs_male.txt asset in a chooser
 * and shows the suggested user's avatar. onResult ignores the chosen item and opens HomeActivity
 * with the model, setting its index to 5 and passing no "rr" extra.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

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

public class RegistMProfessionActivity extends TitleBarActivity implements JsonResultListener {

    private RegistModel registModel;

	@Override
	public void onResult(JSONObject data) {

        // The selection in data is not read, so no profession id is stored on the model.
        Intent intent = new Intent(this, HomeActivity.class);
        registModel.setIndex(5);
        intent.putExtra("registModel", registModel);
        this.startActivity(intent);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_registm_profession);

		this.setMiddleText("回答问题");

        registModel = (RegistModel) getIntent().getSerializableExtra("registModel");

        RegistChooserView chooser = (RegistChooserView) findViewById(R.id.rcv_chooser);
        chooser.setChooser(this);
		String qaString = CMethod.getFromAssets(this, "kvs_male.txt");
		try {
			JSONObject dataObject = new JSONObject(qaString);
			// The whole array goes to the chooser without trimming.
			JSONArray tagsJson = (JSONArray) dataObject.get("profession_id");
			chooser.setDataWithJSONArray(tagsJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        ImageView iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        
        Intent intent = getIntent();
        RegistResult rr = (RegistResult)intent.getSerializableExtra("rr");
        RegistModel rm = (RegistModel)intent.getSerializableExtra("registModel");
		// Both extras must be present. Arriving from the interest step, the index is 5, so this
		// picks the sixth user of the fate list.
		User defaultUser = (User)rr.getFateList().get(rm.getIndex());
		
		Image defaultAvatar = defaultUser.getAvatar();
		if (defaultAvatar != null) {
            // The placeholder icon is used while loading, on failure and for an empty URL, and the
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
