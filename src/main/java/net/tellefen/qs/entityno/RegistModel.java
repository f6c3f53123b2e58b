/*
 * Gathers registration data as strings and string lists and serializes the whole object to JSON
 * with Gson in toJSON. It does no validation, so every value is stored exactly as set.
 */
package net.tellefen.qs.entityno;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class RegistModel implements Serializable {
    private String user_name;
    private String sex;
    private String nick_name;
    private String user_height;
    /**
     * Gson names JSON keys after fields, not accessors. setQuality therefore travels as
     * quality_level, and setEducationId, setMarryId and setProfessionId appear as education_id,
     * marry_id and profession_id.
     */
    private String quality_level;
    private String education_id;
    private String salary_id;
    private String profession_id;
    private String marry_id;
    /**
     * Java serialization of this Serializable object succeeds only if the List instances set here
     * are themselves serializable.
     */
    private List<String> hobby_list;
    private List<String> character_list;
    private String age;
    private String extra;
    /**
     * Being a primitive, index is always present in the JSON, as 0 when never set. Unset String
     * and List fields are null, and Gson leaves them out by default.
     */
    private int index;

    public String getAge() {
        return age;
    }

    public List<String> getCharacterList() {
        return character_list;
    }

    public String getEducationId() {
        return education_id;
    }

    public String getExtra() {
        return extra;
    }

    public List<String> getHobbyList() {
        return hobby_list;
    }

    public int getIndex() {
        return index;
    }

    public String getMarryId() {
        return marry_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getProfessionId() {
        return profession_id;
    }

    public String getQuality() {
        return quality_level;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_height() {
        return user_height;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCharacterList(List<String> characterList) {
        this.character_list = characterList;
    }

    public void setEducationId(String educationId) {
        this.education_id = educationId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHobbyList(List<String> hobbyList) {
        this.hobby_list = hobbyList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMarryId(String marryId) {
        this.marry_id = marryId;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setProfessionId(String professionId) {
        this.profession_id = professionId;
    }

    public void setQuality(String quality) {
        this.quality_level = quality;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Builds a new Gson on each call, so the output reflects the fields at that moment. For
     * example, it gives {"user_name":"a","sex":"1","index":0} when only the user name and sex have
     * been set.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }
}
