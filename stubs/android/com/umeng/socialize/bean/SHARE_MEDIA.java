/*
 * Plain stand-in of the Umeng share service (com.umeng.socialize), written for this project: the
 * platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
