/*
 * Volley error listener for the relation lookup: any error, whatever its details, is reported as a
 * plain getRelationCallBack.onFailure with nothing passed on.
 */
package net.tellefen.qs.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.listener.getRelationCallBack;

class RelationErrorListener implements Response.ErrorListener {
	final RelationFactory factory;
	final getRelationCallBack callback;

	RelationErrorListener(RelationFactory paramRelationFactory, getRelationCallBack paramgetRelationCallBack) {
		this.factory = paramRelationFactory;
		this.callback = paramgetRelationCallBack;
	}

	@Override
	public void onErrorResponse(VolleyError paramVolleyError) {
		this.callback.onFailure();
	}
}
