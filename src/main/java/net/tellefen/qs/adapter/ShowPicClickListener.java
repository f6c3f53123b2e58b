package net.tellefen.qs.adapter;

import android.content.Intent;
import android.view.View;

import net.tellefen.qs.activity.Activity_ShowPic;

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
        // The whole list travels as a Serializable extra together with the tapped index, so every
        // Image in it must be serializable.
        intent.putExtra("list", adapter.images);
        adapter.context.startActivity(intent);
    }
}
