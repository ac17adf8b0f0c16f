/*
 * Keeps two counters in one lazily made instance and logs each download step. A batch request adds
 * its whole count to markStart, a single request adds one, and each finished task adds one to
 * markOver. The counters only grow.
 */
package com.daldador.rzf.down;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

/**
 * FileDownloader's global monitor (set in MainActivity): counts the tasks that were requested,
 * started and finished, and logs each step.
 */
public class GlobalMonitor implements FileDownloadMonitor.IMonitor {

    private static final String TAG = "GlobalMonitor";

    /**
     * The holder class is loaded on the first getImpl call, so the instance is made then, once.
     */
    private static final class HolderClass {
        private static final GlobalMonitor INSTANCE = new GlobalMonitor();
    }

    public static GlobalMonitor getImpl() {
        return HolderClass.INSTANCE;
    }

    private int markStart;
    private int markOver;

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
        markStart += count;
        Log.d(TAG, "request start " + count + " task(s), serial " + serial);
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {
        markStart++;
        Log.d(TAG, "request start " + task.getUrl());
    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {
        Log.d(TAG, "begin " + task.getId());
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
        Log.d(TAG, "started " + task.getId());
    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        // After a batch of 3 and one single request, the third finished task logs "(3/4)".
        markOver++;
        Log.d(TAG, "over " + task.getId() + " status " + task.getStatus()
                + " (" + markOver + "/" + markStart + ")");
    }
}
