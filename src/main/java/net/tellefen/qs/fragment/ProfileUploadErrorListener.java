/*
 * Volley error callback for the profile upload. It only dismisses the fragment's profileSaver
 * dialog and shows no message.
 */
package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileUploadErrorListener implements Response.ErrorListener {

    final DetailsMyInfoFragment fragment;

    ProfileUploadErrorListener(DetailsMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.profileSaver.dismiss();
    }
}
