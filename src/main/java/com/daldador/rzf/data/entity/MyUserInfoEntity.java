/*
 * Ten read-only strings; even the unread count is a string.
 */
package com.daldador.rzf.data.entity;

/**
 * 当前用户资料（/user/getmember、/user/updatemember）。isvip / isavip 为 "0" 表示是会员；
 * unreadMsg 为未读消息数。
 */
public class MyUserInfoEntity {

    private String nickname;
    private String headimgurl;
    private String mobile;
    private String unionid;
    private String industry;
    private String job;
    /**
     * Inverted from the usual flag: "0" marks a member, and since it is a string, null does not
     * equal "0".
     */
    private String isvip;
    private String isavip;
    /**
     * The expiry as the server's string, not parsed here.
     */
    private String vipexpiretime;
    /**
     * A count held as a string; it must be parsed before any arithmetic.
     */
    private String unreadMsg;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getIndustry() {
        return industry;
    }

    public String getJob() {
        return job;
    }

    public String getIsvip() {
        return isvip;
    }

    public String getIsavip() {
        return isavip;
    }

    public String getVipexpiretime() {
        return vipexpiretime;
    }

    public String getUnreadMsg() {
        return unreadMsg;
    }
}
