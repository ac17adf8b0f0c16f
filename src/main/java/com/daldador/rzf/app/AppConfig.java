/*
 * Holds app-wide settings read when the class loads: server base URLs from BuildConfig, app and OS
 * versions, device ID and mutable user state. DEBUG is true only when ENV is "dev", so the prod
 * build sets it to false.
 */
package com.daldador.rzf.app;

import com.daldador.baselibs.app.BaseAppConfig;
import com.daldador.baselibs.utils.AppUtils;
import com.daldador.baselibs.utils.PhoneUtils;
import com.daldador.rzf.BuildConfig;

public class AppConfig extends BaseAppConfig {
    /** true:开发环境 false:其他环境 */
    public static boolean DEBUG = "dev".equals(BuildConfig.ENV);

    public static final String BASE_URL = BuildConfig.BASE_URL;
    public static final String BASE_URL_LOG = BuildConfig.BASE_URL_CORE;
    public static final String SYSTEM_TYPE = "android";
    /**
     * Needs App's context to exist when this class first loads.
     */
    public static final String APP_VERSION = AppUtils.getVersionName(App.getContext());// app版本号
    public static final String SYSTEM_VERSION = PhoneUtils.getSDKVersionName();// 系统版本号
    public static String DEVICE_ID = PhoneUtils.getDeviceId();// 设备唯一标识
    /**
     * Not final: these start as defaults and are meant to be reassigned at runtime.
     */
    public static String USER_ID = "0";// 用户ID
    public static String IS_HAVE_PERMISSION = "0";// 判断是否拥有这个页面的权限

    public static final String HEADER_KEY = "url_name";
    /** 数据缓存Db的名字 */
    public static final String DB_NAME = "hifinance" + ".db";

    public static final String LOG_CHANNEL = "HiFinance-APPNewAndroid";

    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
}
