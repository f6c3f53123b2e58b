package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.tcdsy.R;

/**
 * Handles a Volley transport error during a batch greeting. It shows the greet_failure toast and
 * re-enables the greet group view through runOnUiThread.
 */
class NearGreetVolleyErrorListener implements Response.ErrorListener {
    final NearGreetThread owner;

    NearGreetVolleyErrorListener(NearGreetThread owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        this.owner.fragment.toast(null, R.string.greet_failure);
        this.owner.fragment.getActivity().runOnUiThread(new NearGreetVolleyEnableRunnable(this));
    }
}
