package com.daldador.rzf.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.daldador.baselibs.rx.RxBus;
import com.daldador.rzf.event.OpenUnknownPerEvent;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Downloads the update APK with the system DownloadManager for MainActivity: the progress is
 * read back while the screen is shown (resume/onPause) and reported to the OnUpdateListener;
 * when the download completes the installer is opened, or, on Android 8+ while the app may not
 * install unknown apps, an OpenUnknownPerEvent with the install intent is sent on the RxBus.
 */
public class AppDownloadManager {

    /** FileProvider authority of the app (declared in the manifest). */
    public static final String FILE_PROVIDER_AUTHORITY = "com.daldador.rzf.provider";
    private static final String APK_NAME = "hifinance_update.apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    private final WeakReference<Activity> weakActivity;
    private final DownloadManager mDownloadManager;
    private final DownloadChangeObserver mDownloadChangeObserver;
    private final DownloadReceiver mDownloadReceiver;
    private OnUpdateListener mUpdateListener;
    private long mReqId = -1;
    private boolean registered;

    public AppDownloadManager(Activity activity) {
        weakActivity = new WeakReference<>(activity);
        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadChangeObserver = new DownloadChangeObserver(new Handler(Looper.getMainLooper()));
        mDownloadReceiver = new DownloadReceiver();
    }

    public void setUpdateListener(OnUpdateListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }

    /**
     * Starts the download of apkUrl into the app's external Download folder, replacing an
     * earlier update file; title and desc show in the system notification.
     */
    public void downloadApk(String apkUrl, String title, String desc) {
        Activity activity = weakActivity.get();
        if (activity == null || mDownloadManager == null) {
            return;
        }
        File old = getApkFile(activity);
        if (old != null && old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType(APK_MIME);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        mReqId = mDownloadManager.enqueue(request);
        resume();
    }

    /** Starts watching progress and completion (MainActivity.onResume). */
    public void resume() {
        Activity activity = weakActivity.get();
        if (activity == null || registered) {
            return;
        }
        activity.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, mDownloadChangeObserver);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(mDownloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(mDownloadReceiver, filter);
        }
        registered = true;
    }

    /** Stops watching (MainActivity.onDestroy); the download itself goes on. */
    public void onPause() {
        Activity activity = weakActivity.get();
        if (activity == null || !registered) {
            return;
        }
        activity.getContentResolver().unregisterContentObserver(mDownloadChangeObserver);
        try {
            activity.unregisterReceiver(mDownloadReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
        registered = false;
    }

    /** Opens the installer with the given install intent. */
    public void installApk(Context context, Intent intent) {
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
    }

    private static File getApkFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : new File(dir, APK_NAME);
    }

    /** Reports bytes so far and in all of the running download to the listener. */
    private void updateProgress() {
        if (mReqId < 0 || mDownloadManager == null) {
            return;
        }
        int downloaded = 0;
        int total = 0;
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mReqId));
            if (cursor != null && cursor.moveToFirst()) {
                int soFarColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                // both columns are longs (the host's own cursor serves them only as such)
                downloaded = soFarColumn < 0 ? 0 : (int) cursor.getLong(soFarColumn);
                total = totalColumn < 0 ? 0 : (int) cursor.getLong(totalColumn);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (mUpdateListener != null && total > 0) {
            mUpdateListener.update(downloaded, total);
        }
    }

    /** Builds the install intent for the downloaded file and installs or asks for permission. */
    private void onDownloadComplete(Context context, long id) {
        if (id != mReqId) {
            return;
        }
        updateProgress();
        Uri apkUri = mDownloadManager.getUriForDownloadedFile(id);
        File file = getApkFile(context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24 && file != null && file.exists()) {
            apkUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (apkUri == null && file != null) {
            apkUri = Uri.fromFile(file);
        }
        if (apkUri == null) {
            return;
        }
        intent.setDataAndType(apkUri, APK_MIME);
        if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
            RxBus.getDefault().post(new OpenUnknownPerEvent(intent));
        } else {
            installApk(context, intent);
        }
    }

    private class DownloadChangeObserver extends ContentObserver {

        DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            onDownloadComplete(context, id);
        }
    }

    public interface OnUpdateListener {
        void update(int progress, int total);
    }
}
