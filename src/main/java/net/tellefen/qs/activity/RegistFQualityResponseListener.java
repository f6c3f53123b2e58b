/*
 * Response handler for RegistFQualityActivity's answer submission. Error and failure resubmit the
 * same model until the shared counter passes 3. Success copies each filled-in registration field
 * onto the first cached User, makes that user current, and saves it. It then either finishes with
 * RESULT_OK when the model has an extra or continues to RegistFHelloActivity.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.ToastUtil;

class RegistFQualityResponseListener implements ResponseListener {

    final RegistFQualityActivity activity;

    final RegistModel model;

    RegistFQualityResponseListener(RegistFQualityActivity activity,
                                          RegistModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onError(String tag, String message) {
        // The counter is shared with RegistFQualityErrorListener, so the limit of 3 covers
        // resubmissions from both listeners together.
        activity.counter += 1;
        if (activity.counter <= 3) {
            activity.submitRegistration(model, "http://ap.registry.example/user/regist_answer");
        }
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        activity.counter += 1;
        if (activity.counter <= 3) {
            activity.submitRegistration(model, "http://ap.registry.example/user/regist_answer");
        }
    }

    @Override
    public void onSuccess(String tag, String response) {
        EntityDao<User> userDao = new EntityDao<User>(DateApplication
                .getUserSession(), User.class);
        // Takes the first row of the user table in the current session, so at least one row must
        // already exist.
        User user = userDao.queryAll().get(0);

        // Each field below is copied only when the model has a value, so an empty model field
        // never overwrites what the cached user already holds.
        if (!CMethod.isEmpty(activity.registModel
                .getProfessionId()))
            user.setProfession_id(activity.registModel
                    .getProfessionId());

        // Lists are stored on the user as JSON array strings through Gson, and only when they have
        // at least one entry.
        if (activity.registModel.getCharacterList() != null
                && activity.registModel.getCharacterList().size() > 0)
            user.setCharacter_list(new Gson().toJson(
                    activity.registModel.getCharacterList(),
                    List.class));

        if (activity.registModel.getHobbyList() != null
                && activity.registModel.getHobbyList().size() > 0)
            user.setHobby_list(new Gson().toJson(activity.registModel
                    .getHobbyList(), List.class));

        if (!CMethod.isEmpty(activity.registModel
                .getUser_height()))
            user.setUser_height(activity.registModel
                    .getUser_height());

        if (!CMethod
                .isEmpty(activity.registModel.getNick_name()))
            user.setNick_name(activity.registModel.getNick_name());

        if (!CMethod
                .isEmpty(activity.registModel.getSalary_id()))
            user.setSalary_id(activity.registModel.getSalary_id());

        Logger2.debugLog("setUserInfo",
                "index_9<---->current_user" + user.getUser_name());
        // The current user is replaced before its pay flag is read, so AppPrefs receives the flag
        // of the updated user.
        DateApplication.setCurrentUser(user);
        AppPrefs.setCurrentUserIsPay(DateApplication.getCurrentUser()
                .isPay());

        Logger2.debugLog("setUserInfo",
                "index_9<---->after"
                        + DateApplication.getCurrentUser()
                        .getUser_name());
        // The database row is written after the in-memory current user has been set.
        userDao.update(user);
        // A non-empty extra ends the flow here with RESULT_OK. Otherwise the model moves to index
        // 6 and opens RegistFHelloActivity. Both branches save the "##2##" marker first.
        if (!CMethod.isEmpty(activity.registModel.getExtra())) {
            ToastUtil.showToast("完善成功");
            AppPrefs.setLastRegisterModel(activity.registModel
                    .getUser_name()
                    + "##2##" + activity.registModel.toJSON());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Intent intent = new Intent(activity,
                    RegistFHelloActivity.class);
            activity.registModel.setIndex(6);
            AppPrefs.setLastRegisterModel(activity.registModel
                    .getUser_name()
                    + "##2##" + activity.registModel.toJSON());
            intent.putExtra("registModel", activity.registModel);
            activity.startActivity(intent);
        }
    }
}
