/*
 * Stores one chat relation per other user in the ORMLite table Relation, keyed by user_name, with
 * every attribute kept as a string. parse fills only a few of these fields from a server JSON
 * object. It works out which party is the other user by comparing names against
 * DateApplication.getCurrentUser(). getAvatar turns the stored avatar text into an Image, and
 * is_follow and is_black turn flag strings into booleans.
 */
package net.tellefen.qs.entityno;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import net.tellefen.date.DateApplication;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "Relation")
public class Relation implements Serializable {

    /**
     * Primary key of the table, so at most one row exists per user_name.
     */
    @DatabaseField(columnName = "user_name", id = true)
    public String user_name;

    @DatabaseField(columnName = "nick_name")
    public String nick_name;

    @DatabaseField(columnName = "gender")
    public String gender;

    @DatabaseField(columnName = "status_chat")
    public String status_chat;

    @DatabaseField(columnName = "update_time")
    public String update_time;

    /**
     * Counts are kept as strings, so numeric use requires parsing by the caller.
     */
    @DatabaseField(columnName = "count_unread")
    public String count_unread;

    @DatabaseField(columnName = "age")
    public String age;

    /**
     * Holds JSON text for an Image, not a plain URL, and is read through getAvatar.
     */
    @DatabaseField(columnName = "avatar")
    public String avatar;

    @DatabaseField(columnName = "last_msg_type")
    public String last_msg_type;

    @DatabaseField(columnName = "is_monthly")
    public String is_monthly;

    @DatabaseField(columnName = "image_count")
    public String image_count;

    @DatabaseField(columnName = "count_msg")
    public String count_msg;

    @DatabaseField(columnName = "is_vip")
    public String is_vip;


    @DatabaseField(columnName = "avatar_auth_status")
    public String avatar_auth_status;

    @DatabaseField(columnName = "is_auth")
    public String is_auth;

    @DatabaseField(columnName = "hobby_list")
    public String hobby_list;

    @DatabaseField(columnName = "character_list")
    public String character_list;

    /**
     * parse reads province_id but not province_name, so the name is set only through
     * setProvince_name.
     */
    @DatabaseField(columnName = "province_name")
    public String province_name;

    @DatabaseField(columnName = "province_id")
    public String province_id;

    // 是否关注
    @DatabaseField(columnName = "is_follow")
    public String is_follow;

    // 是否拉黑
    @DatabaseField(columnName = "is_black")
    public String is_black;

    @DatabaseField(columnName = "user_height")
    public String user_height;

    /**
     * Like update_time, this is a string that parse copies without reading it as a date.
     */
    @DatabaseField(columnName = "create_time")
    public String create_time;

    @DatabaseField(columnName = "salary_id")
    public String salary_id;

    /**
     * Never returns null and never lets a JSONException escape. Fields absent from the JSON stay
     * null, as do all the fields parse never reads, such as nick_name, gender, age and avatar.
     */
    public static Relation parse(String s) {
        Relation user = new Relation();
        try {
            // Throws JSONException for text that is not a JSON object, and the catch then yields
            // an empty Relation.
            JSONObject jsonObject = new JSONObject(s);

            // Later assignments override earlier ones. id is taken first, then replaced by the
            // counterpart's name when the message involves the current user. For
            // {"id":"7","from_user":"a","to_user":"me"} with current user "me", user_name ends as
            // "a".
            if (jsonObject.has("id")) {
                user.setUser_name(jsonObject.getString("id"));
            }

            // optString gives an empty string when to_user is absent, so this branch runs only
            // when to_user equals the current user's name exactly.
            if (jsonObject.has("from_user") && jsonObject.optString("to_user").equals(DateApplication.getCurrentUser().getUser_name())) {
                user.setUser_name(jsonObject.getString("from_user"));
            }

            // The guard checks to_user but reads from_user with getString. JSON holding to_user
            // without from_user therefore throws here, and the catch then skips is_follow and
            // every later field.
            if (jsonObject.has("to_user") && jsonObject.getString("from_user").equals(DateApplication.getCurrentUser().getUser_name())) {
                user.setUser_name(jsonObject.getString("to_user"));
            }

            // Flag values are copied as given; is_follow() and is_black() later treat only "1" as
            // true.
            if (jsonObject.has("is_follow")) {
                user.setIs_follow(jsonObject.getString("is_follow"));
            }

            if (jsonObject.has("is_black")) {
                user.setIs_black(jsonObject.getString("is_black"));
            }

            if (jsonObject.has("status_chat")) {
                user.setStatus_chat(jsonObject.getString("status_chat"));
            }

            if (jsonObject.has("count_msg")) {
                user.setCount_msg(jsonObject.getString("count_msg"));
            }

            if (jsonObject.has("update_time")) {
                user.setUpdate_time(jsonObject.getString("update_time"));
            }

            if (jsonObject.has("user_height")) {
                user.setUser_height(jsonObject.getString("user_height"));
            }

            if (jsonObject.has("create_time")) {
                user.setCreate_time(jsonObject.getString("create_time"));
            }

            if (jsonObject.has("province_id")) {
                user.setProvince_id(jsonObject.getString("province_id"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after the catch as well, so a partly filled Relation is returned when parsing
        // stops early.
        return user;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getStatus_chat() {
        return status_chat;
    }

    public void setStatus_chat(String status_chat) {
        this.status_chat = status_chat;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCount_unread() {
        return count_unread;
    }

    public void setCount_unread(String count_unread) {
        this.count_unread = count_unread;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns null unless avatar is non-empty and contains http. A value that Gson cannot parse is
     * printed and also yields null, so callers must check the result.
     */
    public Image getAvatar() {
        if (!TextUtils.isEmpty(avatar) && avatar.contains("http")) {
            try {

                Gson gson = new Gson();
                Image image = gson.fromJson(avatar, Image.class);
                return image;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Stored as given; no check runs until getAvatar reads it.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLast_msg_type() {
        return last_msg_type;
    }

    public void setLast_msg_type(String last_msg_type) {
        this.last_msg_type = last_msg_type;
    }

    public String getIs_monthly() {
        return is_monthly;
    }

    public void setIs_monthly(String is_monthly) {
        this.is_monthly = is_monthly;
    }

    public String getImage_count() {
        return image_count;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }

    public String getCount_msg() {
        return count_msg;
    }

    public void setCount_msg(String count_msg) {
        this.count_msg = count_msg;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getAvatar_auth_status() {
        return avatar_auth_status;
    }

    public void setAvatar_auth_status(String avatar_auth_status) {
        this.avatar_auth_status = avatar_auth_status;
    }

    public String getHobby_list() {
        return hobby_list;
    }

    public void setHobby_list(String hobby_list) {
        this.hobby_list = hobby_list;
    }

    public String getCharacter_list() {
        return character_list;
    }

    public void setCharacter_list(String character_list) {
        this.character_list = character_list;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Exact match on "1": null, "0" or any other text gives false.
     */
    public boolean is_follow() {
        return "1".equals(is_follow);
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public boolean is_black() {
        return "1".equals(is_black);
    }

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

}
