/*
 * Builds a JSON body holding the current time in milliseconds and queues a config API request.
 * Both the success and error callbacks go to the owning ConfigUpdater, so the updater decides what
 * happens with the reply.
 */
package net.tellefen.qs.helper;

import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;

import org.json.JSONObject;

class ConfigRequestTask implements Runnable {

    final ConfigUpdater owner;

    ConfigRequestTask(ConfigUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            JSONObject data = new JSONObject();
            // The timestamp is taken when the task runs on the executor thread, not when
            // fetchConfig was called.
            data.put("update_time", System.currentTimeMillis());
            ApiRequest request = new ApiRequest(
                    owner.context, "http://api.app.example/setting/config", data,
                    owner, owner);
            RequestManager.getInstance()
                    .addRequest(request, owner.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
