/*
 * Reply handler for SayHelloHelper's recommended-users request; it writes straight into the
 * helper's loading flag and recentUsers.
 */
package net.tellefen.qs.helper;

import org.json.JSONArray;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;

/**
 * Stores the recommended users for the say-hello panel; loading ends whatever the outcome.
 */
class RecommendUsersListener implements ResponseListener {

    final SayHelloHelper helper;

    RecommendUsersListener(SayHelloHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(String code, String result) {
        // Cleared before parsing, so a malformed reply still ends the load.
        helper.loading = false;
        try {
            JSONArray users = new JSONArray(result);
            for (int i = 0; i < users.length(); i++) {
                // Each element is parsed by User from its own JSON text; if one fails, those
                // pushed before it stay and the rest are skipped.
                helper.recentUsers.push(new User().parse(users.getJSONObject(i).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String code, BaseResult result) {
        helper.loading = false;
    }

    @Override
    public void onError(String code, String message) {
        helper.loading = false;
    }
}
