/*
 * Volley error callback for RegistFQualityActivity's answer submission. It increments the
 * activity's counter, which the response listener also increments, and resubmits the same model
 * while the counter is at most 3. Starting from 0, that allows three resubmissions.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.entityno.RegistModel;

class RegistFQualityErrorListener implements Response.ErrorListener {

    final RegistFQualityActivity activity;

    final RegistModel model;

    RegistFQualityErrorListener(RegistFQualityActivity activity,
                                       RegistModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.counter += 1;
        if (activity.counter <= 3) {
            activity.submitRegistration(model, "http://ap.registry.example/user/regist_answer");
        }
    }
}
