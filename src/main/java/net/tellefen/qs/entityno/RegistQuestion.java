/*
 * A Serializable question record that carries a tag, the question text, a user's avatar, nick
 * name, user name and sex, and its answer options as a list of A. T wraps a list of these records
 * in qaList. tag and qaList have getters but no setters.
 */
package net.tellefen.qs.entityno;

import java.io.Serializable;
import java.util.List;

public class RegistQuestion implements Serializable {
    private String tag;
    private String question;
    private String avatar;
    private String nick_name;
    private String user_name;
    private String sex;
    /**
     * A implements Serializable, as every list element must for the whole record to serialize.
     */
    private List<A> listAnswer;

    public String getTag() {
        return tag;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<A> getListAnswer() {
        return listAnswer;
    }

    public void setListAnswer(List<A> listAnswer) {
        this.listAnswer = listAnswer;
    }

    /** One answer option {id, name}. */
    public static class A implements Serializable {
        /**
         * These fields are package-private and have no accessors, so only code in this package, or
         * reflection, can set or read id and name.
         */
        String id;
        String name;
    }

    /** The question list of the asset registQuestion.txt. */
    public static class T {
        /**
         * qaList has no setter; it can only be assigned from this package or by reflection.
         */
        List<RegistQuestion> qaList;

        public List<RegistQuestion> getQaList() {
            return qaList;
        }
    }
}
