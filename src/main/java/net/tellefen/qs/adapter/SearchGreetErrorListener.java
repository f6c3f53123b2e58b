/*
 * Handles a network-level failure of a greeting sent from SearchAdapter. It records the error with
 * source code 5 when the adapter's activity is a FollowListActivity, compared by simple class
 * name, and with 3 otherwise. It then closes that request's own dialog and re-enables the button
 * so the user can try again.
 */
package net.tellefen.qs.adapter;

import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.activity.FollowListActivity;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;

class SearchGreetErrorListener implements Response.ErrorListener {

    final SearchAdapter adapter;
    final LoadingDialog progressDialog;
    final Button helloButton;

    SearchGreetErrorListener(SearchAdapter adapter, LoadingDialog progressDialog, Button helloButton) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.helloButton = helloButton;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (adapter.activity.getClass().getSimpleName().equals(FollowListActivity.class.getSimpleName())) {// 来自关注列表
            CMethod.recordSendGreetError(adapter.activity, 5, error != null ? error.getMessage() : null);
        } else {
            CMethod.recordSendGreetError(adapter.activity, 3, error != null ? error.getMessage() : null);
        }
        progressDialog.dismiss();
        helloButton.setEnabled(true);
    }
}
