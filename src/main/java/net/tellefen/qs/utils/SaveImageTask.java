/*
 * Runnable that takes the "images" string from a JSON response and stores it on the current user,
 * both in memory and in the first database row whose user_name matches.
 */
package net.tellefen.qs.utils;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.User;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveImageTask implements Runnable {
    final String response;

    SaveImageTask(String response) {
        this.response = response;
    }


    @Override
    public void run() {
        try {
            // getString throws when "images" is missing, so nothing changes in memory or in the
            // database for such a response.
            String images = new JSONObject(response).getString("images");
            DateApplication.getCurrentUser().setImage(images);
            EntityDao<User> entity = new EntityDao<>(DateApplication.getUserSession(), User.class);
            List<User> listuser = entity.queryByField("user_name", DateApplication.getCurrentUser().getUser_name());
            // No matching row leaves only the in-memory user updated.
            if (listuser != null && listuser.size() > 0) {
                User model = listuser.get(0);
                model.setImage(images);
                entity.update(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
