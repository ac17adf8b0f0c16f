package com.daldador.plyaer.download.bean;

import java.io.Serializable;

/**
 * One order to DownloadService: the dictate says what to do (DICTATE_DOWNLOAD or DICTATE_PAUSE)
 * with the download described by downloadInfo.
 */
public class RequestInfo implements Serializable {

    /** Start or resume the download. */
    public static final int DICTATE_DOWNLOAD = 10;
    /** Pause the download. */
    public static final int DICTATE_PAUSE = 11;

    private int dictate;
    private DownloadInfo downloadInfo;

    public int getDictate() {
        return dictate;
    }

    public void setDictate(int dictate) {
        this.dictate = dictate;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public String toString() {
        return "RequestInfo{dictate=" + dictate + ", downloadInfo=" + downloadInfo + "}";
    }
}
