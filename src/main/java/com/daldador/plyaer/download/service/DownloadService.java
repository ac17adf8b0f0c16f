/*
 * Requests arrive on the main thread in onStartCommand, which either hands each one to download()
 * or flags an existing Task as paused. download() builds or refreshes the video row, stores it
 * with its course, registers a Task in tasks and queues it on a pool of three threads. Each Task
 * writes the file and its row from a pool thread, then finished() posts back to the main thread to
 * drop it, re-queue it if a download was asked for while it was pausing, and stop the service when
 * idle. The paused flag crosses threads, and every database write from either side holds the lock
 * on DownloadService.class.
 */
package com.daldador.plyaer.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.daldador.plyaer.download.DownloadStatus;
import com.daldador.plyaer.download.bean.DownloadInfo;
import com.daldador.plyaer.download.bean.RequestInfo;
import com.daldador.plyaer.download.bean.VideoInfo;
import com.daldador.plyaer.download.bean.VideoParInfo;
import com.daldador.plyaer.download.db.DbdownParManager;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the batches that DownloadHelper sends (extra "service_intent_extra", a list of RequestInfo).
 * A download request records the video and its course through DbdownParManager and fetches the
 * url with HttpURLConnection into dir/&lt;id&gt;.&lt;ext&gt;, resuming from the bytes already on
 * disk; a pause request stops that video's transfer. Progress is reported in the video's row:
 * downloadLocation and size in bytes and downloadStatus (DownloadStatus values), saved about twice a
 * second and at every change of state. The service stops itself when no transfer is left.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String EXTRA_REQUESTS = "service_intent_extra";
    /**
     * At most three transfers copy at once; further tasks wait in the executor's queue but still
     * count in tasks, so the service stays up for them.
     */
    private static final int MAX_PARALLEL = 3;

    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_PARALLEL);
    /**
     * finished() posts through this handler so that tasks is only read and changed on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Running or queued transfers by video id; touched on the main thread only. */
    private final Map<String, Task> tasks = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; work arrives only through start intents.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<RequestInfo> requests = null;
        if (intent != null) {
            // With no intent or no extra, requests stays null and the batch is skipped, but
            // stopIfIdle below still runs.
            requests = (ArrayList<RequestInfo>) intent.getSerializableExtra(EXTRA_REQUESTS);
        }
        if (requests != null) {
            for (RequestInfo request : requests) {
                DownloadInfo info = request.getDownloadInfo();
                // Requests without an id are skipped because tasks and the rows are keyed by video
                // id.
                if (info == null || info.getId() == null) {
                    continue;
                }
                if (request.getDictate() == RequestInfo.DICTATE_DOWNLOAD) {
                    download(info);
                } else if (request.getDictate() == RequestInfo.DICTATE_PAUSE) {
                    // Pausing only reaches a task already in tasks; a pause for an unknown id does
                    // nothing. Clearing restart cancels a resume asked for earlier while this task
                    // was still pausing.
                    Task task = tasks.get(info.getId());
                    if (task != null) {
                        task.paused = true;
                        task.restart = false;
                    }
                }
            }
        }
        // Checked after every batch, so a batch that starts nothing and finds nothing running
        // stops the service at once.
        stopIfIdle();
        return START_NOT_STICKY;
    }

    private void download(DownloadInfo info) {
        // A second download for a queued or running id starts no new task; if that task is
        // pausing, restart makes finished() queue a fresh one once it ends.
        Task existing = tasks.get(info.getId());
        if (existing != null) {
            if (existing.paused) {
                existing.restart = true;
            }
            return;
        }
        DbdownParManager manager = DbdownParManager.getInstance();
        VideoInfo video = null;
        // Only the rows of this course (pid) are searched; with several matches the last one wins.
        for (VideoInfo stored : manager.queryAllVideoInfo(info.getPid())) {
            if (info.getId().equals(stored.getId())) {
                video = stored;
            }
        }
        if (video == null) {
            video = new VideoInfo(info.getId(), info.getPid(), info.getTitle(), info.getUrl(),
                    info.getImageUrl(), new File(info.getDir(), fileName(info)).getAbsolutePath(),
                    info.getDefinitionRatio(), 0, 0, DownloadStatus.WAIT);
        } else if (video.getDownloadStatus() == DownloadStatus.COMPLETE
                && new File(video.getFilePath()).exists()) {
            return;
        }
        // The stored row takes the url of the new request, so a changed url is used on resume.
        video.setDownloadUrl(info.getUrl());
        video.setDownloadStatus(DownloadStatus.WAIT);
        // createTime is set to now, and the course is passed to insertVideoParInfo carrying just
        // this one video.
        VideoParInfo par = new VideoParInfo(info.getPid(), info.getTitle(), info.getImageUrl(),
                System.currentTimeMillis());
        par.videoInfos.add(video);
        synchronized (DownloadService.class) {
            manager.insertVideoParInfo(par);
        }

        // The task is registered before it is queued, so a pause in a later batch finds it even
        // while it waits for a thread.
        Task task = new Task(video);
        tasks.put(video.getId(), task);
        executor.execute(task);
    }

    /** The file name is the video id with the url's extension, ".mp4" when it has none. */
    private static String fileName(DownloadInfo info) {
        String path = info.getUrl() == null ? "" : info.getUrl();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        // Example: ".../v/a.m3u8?x=1" gives "a.m3u8", dot 1, 6 - 1 = 5, so ".m3u8";
        // "file.download" has 13 - 4 = 9 and falls back to ".mp4". dot > 0 rules out names with no
        // dot or only a leading one.
        String ext = dot > 0 && last.length() - dot <= 5 ? last.substring(dot) : ".mp4";
        return info.getId() + ext;
    }

    private void finished(final Task task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tasks.remove(task.video.getId());
                // The new Task reuses the same VideoInfo; nothing is queued after onDestroy has
                // shut the executor down.
                if (task.restart && !executor.isShutdown()) {
                    Task next = new Task(task.video);
                    tasks.put(next.video.getId(), next);
                    executor.execute(next);
                }
                stopIfIdle();
            }
        });
    }

    private void stopIfIdle() {
        if (tasks.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Running copy loops stop and record PAUSE; queued tasks still run after shutdown() but
        // leave the copy loop at once.
        for (Task task : tasks.values()) {
            task.paused = true;
        }
        executor.shutdown();
        super.onDestroy();
    }

    /** One transfer; it saves its progress into the video row as it goes. */
    private class Task implements Runnable {
        final VideoInfo video;
        /**
         * Volatile because the main thread writes it while the pool thread reads it in the copy
         * loop.
         */
        volatile boolean paused;
        /** Set on the main thread when a download is asked for while this task is pausing. */
        boolean restart;

        Task(VideoInfo video) {
            this.video = video;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                // PREPARE is saved before any network work, so the row leaves WAIT as soon as a
                // thread picks the task up.
                save(DownloadStatus.PREPARE);
                File file = new File(video.getFilePath());
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // The bytes already on disk are where the transfer resumes; 0 means a full
                // download.
                long done = file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(video.getDownloadUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (done > 0) {
                    // Example: 1000 bytes on disk sends "bytes=1000-".
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // A 416 reply to a range request is taken to mean the file is already whole, so
                // size and location become the file length.
                if (code == 416 && done > 0) {
                    video.setSize(done);
                    video.setDownloadLocation(done);
                    save(DownloadStatus.COMPLETE);
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IllegalStateException("HTTP " + code);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 reply carries the whole body, so writing restarts at byte 0.
                    done = 0;
                }
                long length = connection.getContentLength();
                // For 206 the content length is only the rest: 1000 on disk + 4000 sent = 5000. An
                // unknown length (-1) leaves size 0.
                video.setSize(length >= 0 ? done + length : 0);
                video.setDownloadLocation(done);
                save(DownloadStatus.LOADING);

                InputStream in = connection.getInputStream();
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                try {
                    // Cuts off anything past done; after a 200 this empties the file so old bytes
                    // cannot trail the new data.
                    out.setLength(done);
                    out.seek(done);
                    byte[] buffer = new byte[8192];
                    long lastSave = System.currentTimeMillis();
                    int read;
                    // paused is checked before each read, so a pause takes effect after at most
                    // one 8 KB buffer or one read timeout.
                    while (!paused && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        video.setDownloadLocation(done);
                        long now = System.currentTimeMillis();
                        if (now - lastSave >= 500) {
                            lastSave = now;
                            save(DownloadStatus.LOADING);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (paused) {
                    save(DownloadStatus.PAUSE);
                } else {
                    // When the length was unknown, the total becomes the bytes written.
                    if (video.getSize() <= 0) {
                        video.setSize(done);
                    }
                    save(DownloadStatus.COMPLETE);
                }
            } catch (Exception e) {
                // Any failure, from a bad url, an unexpected status or an I/O error, is recorded
                // as FAIL; the bytes written stay on disk for the next resume.
                Log.w(TAG, "download of " + video.getId() + " failed", e);
                save(DownloadStatus.FAIL);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Runs on every exit, including the early return after a 416.
                finished(this);
            }
        }

        private void save(int status) {
            // The status goes into the shared VideoInfo before the row is written, all under the
            // same class lock that download() uses.
            video.setDownloadStatus(status);
            synchronized (DownloadService.class) {
                DbdownParManager.getInstance().updateFile(video);
            }
        }
    }
}
