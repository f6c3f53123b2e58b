/*
 * Turns a registration response into the current user plus a list of matched users, each parsed by
 * User.parse from its JSON text.
 */
package net.tellefen.qs.entityno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistResult implements Serializable {

    private User userInfo;

    private List<User> fateList;

    /**
     * Returns a model even on malformed input: a JSONException is printed and the fields set so
     * far remain. If userInfo parses but fateList is missing, userInfo is set and fateList stays
     * null. The list is assigned only after the loop completes, so a failure midway never leaves a
     * partial list.
     */
    public static RegistResult parse(String json) {
        RegistResult model = new RegistResult();
        try {
            JSONObject object = new JSONObject(json);
            String userInfo = object.getString("userInfo");
            model.setUserInfo(new User().parse(userInfo));
            List<User> fatelist = new ArrayList<>();
            JSONArray userList = object.getJSONArray("fateList");
            for (int i = 0; i < userList.length(); i++) {
                Object o = userList.get(i);
                String str = o.toString();
                User parse = new User().parse(str);
                fatelist.add(parse);
            }
            model.setFateList(fatelist);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    public List<User> getFateList() {
        return fateList;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setFateList(List<User> fateList) {
        this.fateList = fateList;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }
}
