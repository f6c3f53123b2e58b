/*
 * Sends a default greeting to the user in one SearchAdapter2 row when that row's hello button is
 * clicked. It checks the greeting quota first and stops with a toast when it is used up. Otherwise
 * it shows a loading dialog and disables the button, then hands both to GreetResponseListener and
 * GreetErrorListener, which close the dialog when the request ends.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;

class GreetClickListener implements View.OnClickListener {
     final SearchAdapter2 adapter;
     final int position;
     final View itemView;

     GreetClickListener(SearchAdapter2 adapter, int position, View itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (CMethod.isGreetExhaust()) {
            ToastUtil.showResToast(R.string.greet_limit);
            return;
        }
         // Entries of the adapter's list are read as User here, so the position must still be
         // valid when the click arrives.
         User targetUser = (User) adapter.users.get(position);
         JSONArray recipients = new JSONArray();
        recipients.put(targetUser.getUser_name());
         // The adapter's context is cast to Activity both here and for the request, so any other
         // Context type throws ClassCastException.
         LoadingDialog progressDialog = new LoadingDialog((Activity) adapter.context);
        progressDialog.show();
         Button helloButton = (Button) itemView.findViewById(R.id.search_list_item_user_hello);
        // Disabling before the request keeps further taps from starting a second greeting while
        // this one is pending. Only the error paths enable the button again.
        helloButton.setEnabled(false);
        MessageUtils.sayHelloDefault(recipients, new GreetResponseListener(this, progressDialog, targetUser, helloButton), new GreetErrorListener(this, progressDialog, helloButton), (Activity) adapter.context);
    }
}
