package com.daldador.rzf.event;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Posted on the EventBus by App's download listener at each state change of a lesson download.
 * status is the FileDownloadStatus code of the change (1 pending, 6 started, 2 connected,
 * 3 progress, -1 error, -2 paused, -3 completed); the task's tag is its TasksManagerModel.
 */
public class DownInfoEvent {

    public BaseDownloadTask baseDownloadTask;
    public int status;
    public int soFarBytes;
    public int totalBytes;
    public String etag;
    public boolean isContinue;
    public Throwable throwable;

    /** started (6) or completed (-3). */
    public DownInfoEvent(BaseDownloadTask baseDownloadTask, int status) {
        this.baseDownloadTask = baseDownloadTask;
        this.status = status;
    }

    /** pending, progress and paused: the bytes so far and in all. */
    public DownInfoEvent(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes, int status) {
        this(baseDownloadTask, status);
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
    }

    /** connected (2). */
    public DownInfoEvent(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes, String etag,
                         boolean isContinue, int status) {
        this(baseDownloadTask, soFarBytes, totalBytes, status);
        this.etag = etag;
        this.isContinue = isContinue;
    }

    /** error (-1). */
    public DownInfoEvent(BaseDownloadTask baseDownloadTask, Throwable throwable, int status) {
        this(baseDownloadTask, status);
        this.throwable = throwable;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }
}
