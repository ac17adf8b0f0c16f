/*
 * Holds the logged-in user's credential and profile, and is Serializable so the whole object can
 * be passed or stored. The fixed serialVersionUID lets serialized instances be read back across
 * builds, provided field changes stay compatible.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 * 登录返回的用户凭证，按 JSON 保存在 SP 的 "user_obj" 中。isvip / isavip 为 "0" 表示是会员，
 * isnewuser 为 "1" 表示新用户；
 * status 为微信登录的结果："0" 表示还需绑定手机号。
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String status;
    private String nickname;
    private String headimgurl;
    private String unionid;
    private String isvip;
    private String isavip;
    private String isnewuser;
    /**
     * unreadMsg is also a string, so a count has to be parsed from it before use; a null value
     * cannot be parsed.
     */
    private String unreadMsg;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The profile fields have setters, so a held copy can be changed in place; id, status and
     * isnewuser have none and keep whatever they were filled with.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getIsavip() {
        return isavip;
    }

    public void setIsavip(String isavip) {
        this.isavip = isavip;
    }

    public String getIsnewuser() {
        return isnewuser;
    }

    public String getUnreadMsg() {
        return unreadMsg;
    }

    public void setUnreadMsg(String unreadMsg) {
        this.unreadMsg = unreadMsg;
    }
}
