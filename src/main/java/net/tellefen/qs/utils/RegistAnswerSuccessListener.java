/*
 * Success callback for the registration-answer request sent by RegistAnswerThread. It loads the
 * first locally stored User and copies each non-empty answer from the owner's model onto it. It
 * then installs that user as the current user in DateApplication and writes it back to the
 * database. Errors and failures are ignored.
 */
package net.tellefen.qs.utils;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;

class RegistAnswerSuccessListener implements ResponseListener {
    final RegistAnswerThread owner;

    RegistAnswerSuccessListener(RegistAnswerThread registAnswerThread) {
        this.owner = registAnswerThread;
    }

    @Override
    public void onSuccess(String response_url, String response) {

        EntityDao<User> entity = new EntityDao<>(
                DateApplication.getUserSession(), User.class);
        // Requires at least one stored User: an empty table makes get(0) throw, and then neither
        // the current user nor the database is updated.
        User user = entity.queryAll().get(0);

        if (!CMethod.isEmpty(owner.model.getProfessionId())) {
            user.setProfession_id(owner.model.getProfessionId());
        }

        if (null != owner.model.getCharacterList() && owner.model.getCharacterList().size() > 0) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Lists are stored as JSON array text in a single string column; for example,
            // ["a","b"] is stored as the text ["a","b"].
            String object = gson.toJson(owner.model.getCharacterList(), List.class);
            user.setCharacter_list(object);
        }

        if (null != owner.model.getHobbyList() && owner.model.getHobbyList().size()>0) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String object = gson.toJson(owner.model.getHobbyList(), List.class);
            user.setHobby_list(object);
        }

        if (!CMethod.isEmpty(owner.model.getUser_height())) {
            user.setUser_height(owner.model.getUser_height());
        }

        if (!CMethod.isEmpty(owner.model.getNick_name())) {
            user.setNick_name(owner.model.getNick_name());
        }

        if (!CMethod.isEmpty(owner.model.getSalary_id())) {
            user.setSalary_id(owner.model.getSalary_id());
        }


        Logger2.debugLog("setUserInfo", "index_7");
        // The in-memory current user is set before the database update, so both hold the same
        // merged object.
        DateApplication.setCurrentUser(user);
        entity.update(user);

    }


    @Override
    public void onError(String response_url, String error) {

    }


    @Override
    public void onFailure(String response_url, BaseResult result) {

    }
}
