/*
 * Defines six consecutive integer constants, 0x2a to 0x2f, that name the download states from
 * waiting to complete or failed.
 */
package com.daldador.plyaer.download;

/**
 * 这里放下载状态.
 */
public class DownloadStatus {

    public static final int WAIT = 0x2a;
    public static final int PREPARE = 0x2b;
    public static final int LOADING = 0x2c;
    public static final int PAUSE = 0x2d;
    public static final int COMPLETE = 0x2e;
    public static final int FAIL = 0x2f;
}
