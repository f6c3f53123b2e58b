/*
 * Background thread that sends the user's registration answers to the server. It builds a JSON
 * body with user_name always present and each other field only when CMethod does not judge it
 * empty or zero. It hands the request to RequestManager with RegistAnswerSuccessListener and
 * RegistAnswerErrorListener, which share this thread's model through their owner field.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegistAnswerThread extends Thread {
    final RegistModel model;
    final Context context;

    RegistAnswerThread(RegistModel model, Context context) {
        this.model = model;
        this.context = context;
    }


    @Override
    public void run() {
        // With no Runnable target, Thread.run does nothing here, so the request building below is
        // the thread's real work.
        super.run();

        try {
            JSONObject object = new JSONObject();
            object.put("user_name", model.getUser_name());

            if (!CMethod.isEmptyOrZero(model.getNick_name())) {
                object.put("nick_name", model.getNick_name());
            }
            if (!CMethod.isEmptyOrZero(model.getProfessionId())) {
                object.put("profession_id", model.getProfessionId());
            }
            if (!CMethod.isEmptyOrZero(model.getUser_height())) {
                object.put("user_height", model.getUser_height());
            }
            if (!CMethod.isEmptyOrZero(model.getSalary_id())) {
                object.put("salary_id", model.getSalary_id());
            }
            if (null != model.getHobbyList() && model.getHobbyList().size() > 0) {
                // Lists are sent as JSON arrays, and empty or null lists are left out of the body
                // entirely.
                object.put("hobby_list", new JSONArray(model.getHobbyList()));
            }
            if (null != model.getCharacterList() &&  model.getCharacterList().size()>0) {
                object.put("character_list", new JSONArray(model.getCharacterList()));
            }
            ApiRequest apirequest = new ApiRequest(context, "http://ap.app.example/user/regist_answer", object, new RegistAnswerSuccessListener(this),
                    new RegistAnswerErrorListener(this)
            );
            RequestManager.getInstance().addRequest(apirequest, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
