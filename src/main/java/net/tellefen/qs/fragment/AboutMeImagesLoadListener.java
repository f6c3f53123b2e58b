/*
 * Handles the album response: it stores the raw images JSON through NewAboutMeActivity, parses it
 * into Image objects with Gson, switches between the empty text and the grid, and refreshes the
 * grade icons; failure and error callbacks do nothing.
 */
package net.tellefen.qs.fragment;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.listener.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class AboutMeImagesLoadListener implements ResponseListener{
	final NewAboutMeActivity activity;
	
	AboutMeImagesLoadListener(NewAboutMeActivity activity){
		this.activity = activity;
	}
	
	public void onSuccess(String url, String result) {
		try {
			if(!TextUtils.isEmpty(result)){
				JSONObject jo = new JSONObject(result);
				// A body without an images key throws JSONException, which is only printed, so no
				// view changes.
				String imagesJson = jo.getString("images");
				// Saved before parsing, so the raw string is kept even when it parses to an empty
				// list.
				NewAboutMeActivity.saveImagesJson(activity, imagesJson);
				com.google.gson.Gson gson = new com.google.gson.Gson();
				ArrayList<Image> images = (ArrayList<Image>) gson.fromJson(imagesJson, new ImageListTypeToken2(this).getType());
				if(images != null && images.size() > 0) {
					activity.noPicText.setVisibility(View.GONE);
					activity.albumGridView.setVisibility(View.VISIBLE);
					// pendingCount is a latch: three or more images raise gradeCount by one only
					// while pendingCount is zero.
					if(images.size() >= 3 && activity.pendingCount == 0){
						activity.gradeCount++;
						activity.pendingCount++;
					}
					activity.showAlbumGrid(images);
					activity.saveAlbum(images);
				}else {
					activity.noPicText.setVisibility(View.VISIBLE);
					activity.albumGridView.setVisibility(View.GONE);
				}
				activity.updateGradeIcons();
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	public void onFailure(String url, BaseResult baseResult) {
		
	}

	public void onError(String url, String errorMsg) {
		
	}

}
