/*
 * Opens the chat partner's profile when an avatar is tapped. CMethod builds the intent from the
 * adapter's relation, and the adapter's context must be an Activity to start it for request code
 * 1021.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.tellefen.qs.utils.CMethod;

class ProfileClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    ProfileClickListener(MessageAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = CMethod.packOtherProfileIntent(adapter.context, adapter.relation, "from_chat", true);
        ((Activity) adapter.context).startActivityForResult(intent, 1021);
    }
}
