/*
 * Holds the Intent extra key for passing download requests.
 */
package com.daldador.plyaer.download.utils;

public class DownloadConstant {
    /**
     * 通过Intent 传递下载请求
     */
    public static final String EXTRA_INTENT_DOWNLOAD = "player_download_extra";
}
