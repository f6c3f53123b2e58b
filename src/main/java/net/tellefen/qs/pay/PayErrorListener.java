/*
 * Handles a Volley network error for an order request by closing the shared loading dialog and
 * showing the failure toast through the OrderPayer that created the request.
 */
package net.tellefen.qs.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.LoadingDialog;

class PayErrorListener implements Response.ErrorListener {
    final OrderPayer payer;
    final LoadingDialog loadingDialog;

    PayErrorListener(OrderPayer payer, LoadingDialog loadingDialog) {
        this.payer = payer;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        payer.showPayFailure(loadingDialog);
    }
}
