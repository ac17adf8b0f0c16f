package com.daldador.umeng;

/**
 * 友盟分享 / 微信登录和支付用到的微信开放平台配置。
 * The WeChat app id also names the WXAPI used for pay and for opening mini programs.
 * These are placeholders: the real keys of the maker are not part of the sources.
 */
public class UmengConfig {

    public static final String WXPAY_APPID = "wx0000000000000000";

    public static final String WXPAY_APPSECRET = "00000000000000000000000000000000";
}
