/*
 * Key names for tip flags, WeChat and user info, the upgrade timestamp, system ID, home type,
 * Wi-Fi-only play and download settings, and the tip window.
 */
package com.daldador.rzf.app;

public class AppKey {
    public static final String TIPSHOWTEST = "tipsShowTest";
    public static final String TIPSHOWHANDOUTS = "tipsShowHandouts";
    public static final String TIPSHOWFULLSCREENPLAY = "tipsShowFullScreenPlay";
    public static final String TIPSHOWFULLSCREEN = "tipsShowFullscreen";
    public static final String TIPSHOWVIP = "tipsShowVip";
    public static final String WX_INFO = "wx_info";

    /**
     * Short generic values such as "timestamp" and "type" must stay distinct from the other keys
     * used alongside them.
     */
    public static final String UPGRADE_TIMESTAMP = "timestamp";
    public static final String USER_OBJ = "user_obj";
    public static final String SYS_ID = "sys_id";
    /**
     * 主页类型
     */
    public static final String HOME_TYPE = "type";

    /**
     * 是否仅在wifi下播放
     */
    public static final String PLAYWITHWIFI = "playwithwifi";
    /**
     * 是否仅在wifi下下载
     */
    public static final String DOWNWITHWIFI = "downloadWithWifi";

    /**
     * 弹窗提示
     */
    public static final String TIPWINDOW = "tipswindows";
}
