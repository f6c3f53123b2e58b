/*
 * Fetches the remote app config off the calling thread and stores it locally. fetchConfig hands a
 * ConfigRequestTask to the shared executor, and that task sends the request with this object as
 * both response and error listener. Each of the three failure callbacks logs the reason and then
 * signals the finish listener. onSuccess saves the parsed config and then signals, so every
 * callback path ends in notifyFinished.
 */
package net.tellefen.qs.helper;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Config;
import net.tellefen.qs.listener.OnFinishListener;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ConfigPreferences;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.ThreadPoolHolder;

import org.json.JSONObject;

public class ConfigUpdater implements Response.ErrorListener, ResponseListener {

    /**
     * Package-visible because ConfigRequestTask reads it to build and queue the request.
     */
    Context context;
    private OnFinishListener finishListener;

    public ConfigUpdater(Context context) {
        this.context = context;
    }

    /**
     * The null check lets the updater run with no finish listener attached.
     */
    private void notifyFinished() {
        if (null != finishListener) {
            finishListener.onFinish();
        }
    }

    public void fetchConfig() {
        ThreadPoolHolder.getExecutor().execute(new ConfigRequestTask(this));
    }

    @Override
    public void onError(String tag, String msg) {
        Logger2.debugLog("http://api.app.example/setting/config接口请求失败:" + msg);
        notifyFinished();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debugLog("http://api.app.example/setting/config接口请求失败:" + (error != null ? error.getMessage() : ""));
        notifyFinished();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        Logger2.debugLog("http://api.app.example/setting/config接口请求失败:" + (result != null ? result.getMessage() : ""));
        notifyFinished();
    }

    @Override
    public void onSuccess(String tag, String result) {
        try {
            // An empty or zero reply skips parsing but still reaches notifyFinished below.
            if (!CMethod.isEmptyOrZero(result)) {
                JSONObject object = new JSONObject(result);

                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The "config" field is read as a string and then parsed by Gson. A missing field
                // throws JSONException, which the catch below absorbs.
                Config config = gson.fromJson(object.getString("config"),
                        Config.class);

                if (null != config) {
                    ConfigPreferences cp = new ConfigPreferences(context);
                    cp.saveConfig(config);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits after the try block so that a parse failure still reports finish.
        notifyFinished();

    }

}
