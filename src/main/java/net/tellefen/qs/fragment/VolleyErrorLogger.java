package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.Logger2;

class VolleyErrorLogger implements Response.ErrorListener {
    final Letter_Private_Fragment fragment;


    VolleyErrorLogger(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debugLog(error.getMessage() + "");
    }
}
