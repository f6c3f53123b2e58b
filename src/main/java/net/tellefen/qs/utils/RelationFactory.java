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

/**
 * Builds Relation objects from get_relation responses, or a fixed local one for user name "1". The
 * single instance is created lazily on the first getInstance call.
 */
public class RelationFactory {
    private static RelationFactory instance = null;

    private RelationFactory() {
        super();
    }

    /**
     * Returns null when paramString1 is empty or zero per CMethod.isEmptyOrZero, or when it is not
     * valid JSON. paramString2 becomes the user name, and paramString3 becomes both the update
     * time and the create time.
     */
    Relation buildRelation(String paramString1, String paramString2, String paramString3, Context paramContext) {
        try {
            if (!CMethod.isEmptyOrZero(paramString1)) {
                JSONObject localJSONObject = new JSONObject(paramString1);
                Relation localRelation = new Relation();
                localRelation.setUser_name(paramString2);
                localRelation.setIs_follow(CMethod.getString(localJSONObject, "is_follow"));
                localRelation.setNick_name(CMethod.getString(localJSONObject, "nick_name"));
                localRelation.setUpdate_time(CMethod.getString(localJSONObject, "update_time"));
                localRelation.setAvatar(CMethod.getString(localJSONObject, "avatar"));
                if ((DateApplication.getCurrentUser() != null) && (DateApplication.getCurrentUser().getSex() != null)) {
                    // The gender is set opposite to the current user's sex: "1" gives "2", and any
                    // other value gives "1". It stays unset when there is no current user or no
                    // sex.
                    localRelation.setGender(DateApplication.getCurrentUser().getSex().equals("1") ? "2" : "1");
                }
                localRelation.setIs_black(CMethod.getString(localJSONObject, "is_black"));
                // count_unread is read from the "count_msg" key. MessageRelationListener then
                // replaces it.
                localRelation.setCount_unread(CMethod.getString(localJSONObject, "count_msg"));
                localRelation.setUpdate_time(paramString3);
                // The province id comes from AppInfo's district. The JSON "province_id" is only
                // logged.
                localRelation.setProvince_id(AppInfo.getInstance().getDistrict());
                Logger2.debugLog("Zyx********RelationFactory中setProvince_id", "--CMethod.getString(relaJO, \"province_id\")获取用户的省份id:" + CMethod.getString(localJSONObject, "province_id"));
                localRelation.setAge(CMethod.getString(localJSONObject, "age"));
                localRelation.setUser_height(CMethod.getString(localJSONObject, "user_height"));
                localRelation.setIs_vip(CMethod.getString(localJSONObject, "is_vip"));
                localRelation.setStatus_chat(CMethod.getString(localJSONObject, "status_chat"));
                localRelation.setIs_auth(CMethod.getString(localJSONObject, "is_auth"));
                localRelation.setSalary_id(CMethod.getString(localJSONObject, "salary_id"));
                localRelation.setImage_count(CMethod.getString(localJSONObject, "image_count"));
                localRelation.setCharacter_list(CMethod.getString(localJSONObject, "character_list"));
                localRelation.setHobby_list(CMethod.getString(localJSONObject, "hobby_list"));
                localRelation.setIs_monthly(CMethod.getString(localJSONObject, "is_monthly"));
                // The province name is looked up from the same district id set above, so the id
                // and the name stay consistent.
                String areaByID = CMethod.getAreaByID(AreaLoader.loadArea(paramContext), localRelation.getProvince_id(), null, null);
                Logger2.debugLog("RelationFac里面Appinfo中获取的area", ":" + areaByID);
                localRelation.setProvince_name(areaByID);
                localRelation.setCreate_time(paramString3);
                return localRelation;
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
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
     * Resolves the other party of a message. The result is delivered asynchronously through the
     * callback. from_user must not be null, because equals is called on it.
     */
    public void fetchRelationByMessage(Message paramMessage, String paramString, Context paramContext, getRelationCallBack paramgetRelationCallBack) {
        Logger2.errorLog("createRelationByMessage", "start");
        // from_user "1" is answered locally from createAdminRelation, with no network request.
        if (paramMessage.from_user.equals("1")) {
            Relation localRelation = createAdminRelation();
            if (localRelation != null) {
                paramgetRelationCallBack.onSuccess(localRelation);
            } else {
                paramgetRelationCallBack.onFailure();
            }
        } else {
            try {
                JSONObject localJSONObject = new JSONObject();
                Logger2.debugLog("getRelation--->from_u" + paramMessage.from_user + "<------>" + paramString + "<------>" + paramMessage.to_user);
                String str;
                // When the current user (paramString) sent the message, the other party is the
                // recipient. Otherwise it is the sender.
                if (paramMessage.from_user.equals(paramString)) {
                    str = paramMessage.to_user;
                } else {
                    str = paramMessage.from_user;
                }
                localJSONObject.put("other_name", str);
                Logger2.debugLog("getRelation--> check_u" + str);
                // When the chosen side is null, the call fails at once and no request is sent.
                if (str != null) {
                    MessageRelationListener localMessageRelationListener = new MessageRelationListener(this, str, paramMessage, paramContext, paramgetRelationCallBack);
                    ApiRequest localApiRequest = new ApiRequest(paramContext, "http://ap.app.example/user/get_relation", localJSONObject, localMessageRelationListener, new RelationErrorListener(this, paramgetRelationCallBack));
                    RequestManager.getInstance().addRequest(localApiRequest, paramContext);
                } else {
                    paramgetRelationCallBack.onFailure();
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
                paramgetRelationCallBack.onFailure();
            }
        }
    }

    /**
     * Builds a fixed local relation for user name "1". A current user must exist, because its age
     * is copied. Both timestamps are the current time in milliseconds.
     */
    public Relation createAdminRelation() {
        Relation localRelation = new Relation();
        localRelation.setUser_name("1");
        Image localImage = new Image();
        localImage.setImg_url("http://cdn.app.example/administrator_small.png");
        localImage.setId("1");
        localImage.setAuth_status("2");
        localImage.setType("1");
        localRelation.setAvatar(new com.google.gson.Gson().toJson(localImage));
        localRelation.setAge(DateApplication.getCurrentUser().getAge());
        localRelation.setAvatar_auth_status("1");
        localRelation.setCount_msg("1");
        localRelation.setCount_unread("1");
        localRelation.setCreate_time("" + System.currentTimeMillis());
        localRelation.setLast_msg_type("1");
        localRelation.setProvince_id(AppInfo.getInstance().getDistrict());
        localRelation.setGender("2");
        localRelation.setIs_auth("0");
        localRelation.setIs_black("1");
        localRelation.setIs_vip("1");
        localRelation.setIs_monthly("1");
        localRelation.setNick_name("管理员");
        localRelation.setProvince_name(ProvinceUtil.getCurrentProvince());
        localRelation.setStatus_chat("0");
        localRelation.setUpdate_time("" + System.currentTimeMillis());
        localRelation.setUser_height("171");
        return localRelation;
    }
}
