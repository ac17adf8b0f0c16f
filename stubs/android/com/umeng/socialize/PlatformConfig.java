/*
 * Plain stand-in of the Umeng share service (com.umeng.socialize), written for this project: keeps
 * the WeChat app id and secret the app registers.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
