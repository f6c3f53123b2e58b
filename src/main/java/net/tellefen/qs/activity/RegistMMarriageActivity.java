/*
 * Registration step asking for marital status. It fills a chooser with the whole "hunyin" array
 * from the kvs_male.txt asset and shows the avatar of the suggested user picked by the model's
 * index. onResult stores the chosen item's "id" as the marry id, then moves on to the character
 * step with the model and the "rr" extra.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.cviews.RegistChooserView;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ImageDisplayHelper;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistMMarriageActivity extends TitleBarActivity implements JsonResultListener {

    private RegistModel registModel;

	@Override
	public void onResult(JSONObject data) {
        Logger2.debugLog(data.toString());
		try {
            // A result without an "id" key throws JSONException, which is only logged and leaves
            // the user on this screen.
            String  marry_id = data.getString("id");
			registModel.setMarryId(marry_id);
            Intent intent = new Intent(this, RegistMCharacterActivity.class);
            // The character screen reads this index when it opens, so index 2 there means the
            // third entry of the fate list.
            registModel.setIndex(2);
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
		this.setContentView(R.layout.activity_regist_marriage);

		this.setMiddleText("回答问题");

        registModel = (RegistModel) getIntent().getSerializableExtra("registModel");
		
        RegistChooserView chooser = (RegistChooserView) findViewById(R.id.rcv_chooser);
        chooser.setChooser(this);
        
        ImageView iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        
		String qaString = CMethod.getFromAssets(this, "kvs_male.txt");
		try {
			JSONObject dataObject = new JSONObject(qaString);
			// The full array is shown here, unlike the interest step, which keeps only its first
			// six entries.
			JSONArray tagObject = (JSONArray) dataObject.get("hunyin");
			chooser.setDataWithJSONArray(tagObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        

        
        Intent intent = getIntent();
        RegistResult rr = (RegistResult)intent.getSerializableExtra("rr");
        RegistModel rm = (RegistModel)intent.getSerializableExtra("registModel");
		// Both extras must be present. The fate list in rr is indexed by the model's index; for
		// example, index 1 picks the second user.
		User defaultUser = (User)rr.getFateList().get(rm.getIndex());
		
		Image defaultAvatar = defaultUser.getAvatar();
		
		if (defaultAvatar != null) {
            // One placeholder icon covers loading, failure and an empty URL, with memory and disk
            // caching on.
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
