/*
 * Holds the five profile strings read after WeChat authorisation and carries them between screens
 * as a Parcelable. The Parcel constructor reads the fields in the same order writeToParcel writes
 * them: unionid, openid, nickname, headimgurl, sex. Changing one order without the other would
 * shift values into the wrong fields. Any field may be null.
 */
package com.daldador.umeng.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信授权后取得的用户资料，用于微信登录和绑定手机号（以 Parcelable 放在 "wx_info" 中传递）。
 */
public class WXInfoThird implements Parcelable {

    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;
    private String sex;

    public WXInfoThird(String unionid, String openid, String nickname, String headimgurl, String sex) {
        this.unionid = unionid;
        this.openid = openid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        this.sex = sex;
    }

    /**
     * Used only by CREATOR; each readString must match the writeToParcel sequence field for field.
     */
    protected WXInfoThird(Parcel in) {
        unionid = in.readString();
        openid = in.readString();
        nickname = in.readString();
        headimgurl = in.readString();
        sex = in.readString();
    }

    public static final Creator<WXInfoThird> CREATOR = new Creator<WXInfoThird>() {
        @Override
        public WXInfoThird createFromParcel(Parcel in) {
            return new WXInfoThird(in);
        }

        @Override
        public WXInfoThird[] newArray(int size) {
            return new WXInfoThird[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString gives it back as null, so missing
        // profile keys survive the trip.
        dest.writeString(unionid);
        dest.writeString(openid);
        dest.writeString(nickname);
        dest.writeString(headimgurl);
        dest.writeString(sex);
    }

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public String toString() {
        // Prints every field, openid and unionid included.
        return "WXInfoThird{unionid='" + unionid + "', openid='" + openid + "', nickname='" + nickname
                + "', headimgurl='" + headimgurl + "', sex='" + sex + "'}";
    }
}
