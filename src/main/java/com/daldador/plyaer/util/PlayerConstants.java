/*
 * Global mutable flag that allows playback on mobile data; it is false by default.
 */
package com.daldador.plyaer.util;

public class PlayerConstants {
    //是否允许使用流量播放
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;
}
