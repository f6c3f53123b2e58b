/*
 * Serializable set of raw string status flags for a user. Each is-method returns true only when
 * its field equals "2" and CMethod.isEmptyOrZero rejects it; the setters store the strings
 * unchanged. photo has a setter but no is-method, and realname is returned as raw text.
 */
package net.tellefen.qs.config;

import java.io.Serializable;

import net.tellefen.qs.utils.CMethod;

public class UserFlags implements Serializable {
    private String video;
    private String photo;
    private String wechat;
    private String qq;
    private String realname;
    private String auth;
    private String phone;
    private String idCard;


    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * For example, idCard "2" gives true, while "1" gives false.
     */
    public boolean isIdCard() {
        return !CMethod.isEmptyOrZero(idCard) && idCard.equals("2");
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isPhone() {
        return !CMethod.isEmptyOrZero(phone) && phone.equals("2");
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isAuth() {
        return !CMethod.isEmptyOrZero(auth) && auth.equals("2");
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public boolean isVideo() {
        return !CMethod.isEmptyOrZero(video) && video.equals("2");
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public boolean isWechat() {
        return !CMethod.isEmptyOrZero(wechat) && wechat.equals("2");
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public boolean isQq() {
        return !CMethod.isEmptyOrZero(qq) && qq.equals("2");
    }

    public String getRealname() {
        return realname;
    }

}
