/*
 * Opens Activity_ShowPic for the tapped photo, passing its position and the URLs of all images in
 * the adapter in the same order, so the index points into that list.
 */
package net.tellefen.qs.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.tellefen.qs.activity.Activity_ShowPic;
import net.tellefen.qs.entityno.Image;

class ShowPicClickListener implements View.OnClickListener {

    final ShowPicAdapter adapter;
    final int position;

    ShowPicClickListener(ShowPicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                Activity_ShowPic.class);
        intent.putExtra("position", position);
        // The image URLs travel as a list extra together with the tapped index.
        ArrayList<String> urls = new ArrayList<String>();
        // Null URLs are copied as null entries, which keeps indexes aligned with adapter
        // positions.
        for (Image image : adapter.images) urls.add(image.img_url);
        intent.putExtra("list", urls);
        adapter.context.startActivity(intent);
    }
}
