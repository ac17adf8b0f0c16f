/*
 * Serializable avatar data: a URL, an object string and a file path.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 *
 *
 * 用于表示用户头像数据
 *
 */


public class HeadImgBean implements Serializable {

    private static final long serialVersionUID = 5079448767750793223L;
    private String headimgurl;          //头像的地址
    private String object;
    private String filepath;            //头像的path

    public String getHeadimgurl() {
        // Only this getter turns null into an empty string; getObject and getFilepath return null
        // when unset.
        return headimgurl == null ? "" : headimgurl;
    }
    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getObject() {
        return object;
    }
    public void setObject(String object) {
        this.object = object;
    }
    public String getFilepath() {
        return filepath;
    }
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
