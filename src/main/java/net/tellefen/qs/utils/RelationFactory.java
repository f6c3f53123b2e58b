/*
 * Produces Relation records for the other party of a Message, either locally or from the server.
 * fetchRelationByMessage returns the fixed relation from createAdminRelation when the sender is
 * "1". Otherwise it posts other_name through RequestManager, and the reply reaches
 * MessageRelationListener, which parses it with buildRelation, or RelationErrorListener, which
 * reports failure. Both builders also read the current user and the AppInfo district. getInstance
 * creates one instance on first use and reuses it.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.listener.getRelationCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationFactory {
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static RelationFactory instance = null;

    private RelationFactory() {
        super();
    }

    /**
     * Returns null when response is empty or zero per CMethod.isEmptyOrZero, or when it is not
     * valid JSON. userName becomes the user name, and time becomes both the update
     * time and the create time.
     */
    Relation buildRelation(String response, String userName, String time, Context context) {
        try {
            if (!CMethod.isEmptyOrZero(response)) {
                JSONObject json = new JSONObject(response);
                Relation relation = new Relation();
                relation.setUser_name(userName);
                relation.setIs_follow(CMethod.getString(json, "is_follow"));
                relation.setNick_name(CMethod.getString(json, "nick_name"));
                // This JSON update_time is overwritten by the time argument further down, so only
                // the passed time is kept.
                relation.setUpdate_time(CMethod.getString(json, "update_time"));
                relation.setAvatar(CMethod.getString(json, "avatar"));
                // Gender is set opposite to the current user's sex: sex "1" gives "2", and
                // anything else gives "1". With no current user or no sex, gender stays unset.
                if ((DateApplication.getCurrentUser() != null) && (DateApplication.getCurrentUser().getSex() != null)) {
                    relation.setGender(DateApplication.getCurrentUser().getSex().equals("1") ? "2" : "1");
                }
                relation.setIs_black(CMethod.getString(json, "is_black"));
                // The JSON count_msg value goes into the unread count, not the message count.
                relation.setCount_unread(CMethod.getString(json, "count_msg"));
                relation.setUpdate_time(time);
                // The province comes from the app's district setting, not the JSON; the JSON
                // province_id is only logged.
                relation.setProvince_id(AppInfo.getInstance().getDistrict());
                Logger2.debugLog("Zyx********RelationFactory中setProvince_id", "--CMethod.getString(relaJO, \"province_id\")获取用户的省份id:" + CMethod.getString(json, "province_id"));
                relation.setAge(CMethod.getString(json, "age"));
                relation.setUser_height(CMethod.getString(json, "user_height"));
                relation.setIs_vip(CMethod.getString(json, "is_vip"));
                relation.setStatus_chat(CMethod.getString(json, "status_chat"));
                relation.setIs_auth(CMethod.getString(json, "is_auth"));
                relation.setSalary_id(CMethod.getString(json, "salary_id"));
                relation.setImage_count(CMethod.getString(json, "image_count"));
                relation.setCharacter_list(CMethod.getString(json, "character_list"));
                relation.setHobby_list(CMethod.getString(json, "hobby_list"));
                relation.setIs_monthly(CMethod.getString(json, "is_monthly"));
                // The province name is resolved from the area data loaded through context, using
                // the district id set above.
                String areaByID = CMethod.getAreaByID(AreaLoader.loadArea(context), relation.getProvince_id(), null, null);
                Logger2.debugLog("RelationFac里面Appinfo中获取的area", ":" + areaByID);
                relation.setProvince_name(areaByID);
                relation.setCreate_time(time);
                return relation;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RelationFactory getInstance() {
        if (instance == null) {
            instance = new RelationFactory();
        }
        return instance;
    }

    /**
     * The callback fires synchronously for sender "1", and otherwise later from one of the
     * request's listeners.
     */
    public void fetchRelationByMessage(Message message, String currentUserName, Context context, getRelationCallBack callback) {
        Logger2.errorLog("createRelationByMessage", "start");
        // Sender "1" is answered locally with the fixed admin relation and no request is made;
        // from_user must be non-null or this throws.
        if (message.from_user.equals("1")) {
            Relation relation = createAdminRelation();
            if (relation != null) {
                callback.onSuccess(relation);
            } else {
                callback.onFailure();
            }
        } else {
            try {
                JSONObject params = new JSONObject();
                Logger2.debugLog("getRelation--->from_u" + message.from_user + "<------>" + currentUserName + "<------>" + message.to_user);
                String otherName;
                // When the current user (currentUserName) sent the message, the other party is the
                // recipient. Otherwise it is the sender.
                if (message.from_user.equals(currentUserName)) {
                    otherName = message.to_user;
                } else {
                    otherName = message.from_user;
                }
                params.put("other_name", otherName);
                Logger2.debugLog("getRelation--> check_u" + otherName);
                // otherName is null only when the current user sent the message and to_user is
                // null; in that case no request is sent.
                if (otherName != null) {
                    MessageRelationListener listener = new MessageRelationListener(this, otherName, message, context, callback);
                    // The listener keeps otherName and the message, so the reply can be built into
                    // a Relation and stamped with the message's create_time and type.
                    ApiRequest request = new ApiRequest(context, "http://ap.app.example/user/get_relation", params, listener, new RelationErrorListener(this, callback));
                    RequestManager.getInstance().addRequest(request, context);
                } else {
                    callback.onFailure();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure();
            }
        }
    }

    /**
     * Builds the fixed relation for user name "1". Its create and update times are the current
     * epoch milliseconds, and its age is copied from the current user, so getCurrentUser() must be
     * non-null.
     */
    public Relation createAdminRelation() {
        Relation relation = new Relation();
        relation.setUser_name("1");
        Image image = new Image();
        image.setImg_url("http://cdn.app.example/administrator_small.png");
        image.setId("1");
        image.setAuth_status("2");
        image.setType("1");
        // The avatar is stored as the Gson JSON string of an Image, the same string form setAvatar
        // receives in buildRelation.
        relation.setAvatar(new com.google.gson.Gson().toJson(image));
        relation.setAge(DateApplication.getCurrentUser().getAge());
        relation.setAvatar_auth_status("1");
        relation.setCount_msg("1");
        relation.setCount_unread("1");
        relation.setCreate_time("" + System.currentTimeMillis());
        relation.setLast_msg_type("1");
        relation.setProvince_id(AppInfo.getInstance().getDistrict());
        relation.setGender("2");
        relation.setIs_auth("0");
        relation.setIs_black("1");
        relation.setIs_vip("1");
        relation.setIs_monthly("1");
        relation.setNick_name("管理员");
        relation.setProvince_name(ProvinceUtil.getCurrentProvince());
        relation.setStatus_chat("0");
        relation.setUpdate_time("" + System.currentTimeMillis());
        relation.setUser_height("171");
        return relation;
    }
}
