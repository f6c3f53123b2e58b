/*
 * Handles a failure of the greeting request started by GreetClickListener. It records the error,
 * closes the loading dialog and re-enables the row's hello button so the user can try again.
 */
package net.tellefen.qs.adapter;

import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.activity.FollowListActivity;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;

class GreetErrorListener implements Response.ErrorListener {
     final GreetClickListener parent;
     final LoadingDialog progressDialog;
     final Button button;

    GreetErrorListener(GreetClickListener greetClickListener, LoadingDialog loadingDialog, Button button) {
        this.parent = greetClickListener;
        this.progressDialog = loadingDialog;
        this.button = button;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The screen is told apart by simple class name: a context whose class is named
        // FollowListActivity records 5 and any other context records 3. A null error records a
        // null message.
        if ( this.parent.adapter.context.getClass().getSimpleName().equals(FollowListActivity.class.getSimpleName())) {
            CMethod.recordSendGreetError(this.parent.adapter.context, 5, volleyError != null ? volleyError.getMessage() : null);
        } else {
            CMethod.recordSendGreetError(this.parent.adapter.context, 3, volleyError != null ? volleyError.getMessage() : null);
        }
        this.progressDialog.dismiss();
        this.button.setEnabled(true);
    }
}
