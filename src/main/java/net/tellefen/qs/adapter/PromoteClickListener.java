/*
 * Opens the profile of the MessageAdapter2's relation when clicked, tagged with the from_promote
 * source, and starts it for a result with request code 1021; the cast requires the adapter's
 * context to be an Activity.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.tellefen.qs.utils.CMethod;

class PromoteClickListener implements View.OnClickListener {

    final MessageAdapter2 promoteItem;

    PromoteClickListener(MessageAdapter2 promoteItem) {
        this.promoteItem = promoteItem;
    }

    @Override
    public void onClick(View v) {
        Intent i = CMethod.packOtherProfileIntent(promoteItem.context, promoteItem.relation, "from_promote", true);
        ((Activity) promoteItem.context).startActivityForResult(i,
                1021);
    }
}
