package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a Volley transport error while loading nearby users. It dismisses the loading view, ends
 * the pull refresh and load state, and shows the load-error view.
 */
class NearLoadVolleyErrorListener implements Response.ErrorListener {
    final NearFragment fragment;

    NearLoadVolleyErrorListener(NearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        this.fragment.loadingHelper.dismiss();
        this.fragment.pullRefreshLayout.refreshComplete();
        this.fragment.onLoadFinished();
        this.fragment.listViewHelper.showLoadError(this.fragment);
    }
}
