package com.daldador.rzf.down;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.daldador.baselibs.app.BaseApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the download tasks: every queued episode is a TasksManagerModel, stored in a SQLite table
 * and held in modelList (grouped by course, each course in catalog order). The FileDownloader tasks
 * that are running are held by id between their start and their end (addTaskForViewHolder /
 * removeTaskForViewHolder). Status and byte counts come from FileDownloader itself.
 */
public class TasksManager {

    private static final String TAG = "TasksManager";

    private static TasksManager instance;

    /**
     * The one manager of the process, made on first use from the stored table.
     */
    public static synchronized TasksManager getImpl() {
        if (instance == null) {
            instance = new TasksManager();
        }
        return instance;
    }

    private final TasksManagerDBController dbController;
    /**
     * All stored tasks, one course after another, each course in catalog order.
     */
    public List<TasksManagerModel> modelList;
    private final SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

    private TasksManager() {
        dbController = new TasksManagerDBController(BaseApplication.getContext());
        modelList = sortByCourse(dbController.getAllTasks());
    }

    public void addTaskForViewHolder(final BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    public void removeTaskForViewHolder(final int id) {
        taskSparseArray.remove(id);
    }

    /**
     * Forgets the running tasks held here; the stored models stay.
     */
    public void onDestroy() {
        taskSparseArray.clear();
    }

    /**
     * True once the FileDownloader service is bound, so byte counts can be asked for.
     */
    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /**
     * A FileDownloadStatus value (-3 completed, -2 paused, 3 progress...). A file already at its
     * path counts as completed even before the service is bound.
     */
    public int getStatus(final int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(final int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(final int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public TasksManagerModel getByUrl(String url) {
        if (url == null) {
            return null;
        }
        for (TasksManagerModel model : modelList) {
            if (url.equals(model.getUrl())) {
                return model;
            }
        }
        return null;
    }

    public TasksManagerModel getByCourseId(String courseId) {
        if (courseId == null) {
            return null;
        }
        for (TasksManagerModel model : modelList) {
            if (courseId.equals(model.getCourseId())) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns the stored task of this url (so a paused one can be started again), or stores a new
     * one with its target file under the cache's "download" folder. Null when there is no url or
     * the row could not be written.
     */
    public TasksManagerModel addTask(DownFileInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return null;
        }
        TasksManagerModel model = getByUrl(info.getUrl());
        if (model != null) {
            return model;
        }
        String path = createPath(info.getUrl());
        if (path == null) {
            return null;
        }
        model = new TasksManagerModel();
        model.setId(FileDownloadUtils.generateId(info.getUrl(), path));
        model.setCourseId(info.getId());
        model.setParid(info.getParid());
        model.setPartitle(info.getPartitle());
        model.setUrl(info.getUrl());
        model.setPath(path);
        model.setTitle(info.getTitle());
        model.setDuring(info.getDuring());
        model.setOrderIndex(info.getOrderIndex());
        if (!dbController.insert(model)) {
            return null;
        }
        List<TasksManagerModel> list = new ArrayList<>(modelList);
        list.add(model);
        modelList = sortByCourse(list);
        return model;
    }

    /**
     * Removes a task: FileDownloader's record and temporary file, the table row and the model.
     * The finished file itself is deleted by the caller.
     */
    public void deleteLocalTask(DownInfo info) {
        if (info == null) {
            return;
        }
        int id = info.getDownId();
        if (!TextUtils.isEmpty(info.getFilePath())) {
            FileDownloader.getImpl().clear(id, info.getFilePath());
            File temp = new File(FileDownloadUtils.getTempPath(info.getFilePath()));
            if (temp.exists()) {
                temp.delete();
            }
        }
        taskSparseArray.remove(id);
        dbController.delete(id);
        List<TasksManagerModel> list = new ArrayList<>(modelList);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() == id) {
                list.remove(i);
            }
        }
        modelList = list;
    }

    /**
     * md5 of the url, keeping the url's file extension (".mp4") so players can tell the format.
     */
    private String createPath(String url) {
        Context context = BaseApplication.getContext();
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, "download");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        String name = FileDownloadUtils.generateFileName(url);
        String last = Uri.parse(url).getLastPathSegment();
        if (last != null) {
            int dot = last.lastIndexOf('.');
            if (dot >= 0 && last.length() - dot <= 6) {
                name = name + last.substring(dot);
            }
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Courses keep the order of their first task; inside a course the tasks follow orderIndex.
     */
    private static List<TasksManagerModel> sortByCourse(List<TasksManagerModel> models) {
        Map<String, List<TasksManagerModel>> groups = new LinkedHashMap<>();
        for (TasksManagerModel model : models) {
            String key = String.valueOf(model.getParid());
            List<TasksManagerModel> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(model);
        }
        List<TasksManagerModel> sorted = new ArrayList<>(models.size());
        for (List<TasksManagerModel> group : groups.values()) {
            Collections.sort(group, (a, b) -> Integer.compare(a.getOrderIndex(), b.getOrderIndex()));
            sorted.addAll(group);
        }
        return sorted;
    }

    /**
     * The task table.
     */
    private static class TasksManagerDBController extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "tasksmanager.db";
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = "tasksmanager";

        TasksManagerDBController(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "id INTEGER UNIQUE, "
                    + "courseid TEXT, "
                    + "parid TEXT, "
                    + "partitle TEXT, "
                    + "url TEXT, "
                    + "path TEXT, "
                    + "title TEXT, "
                    + "during INTEGER, "
                    + "orderindex INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        List<TasksManagerModel> getAllTasks() {
            List<TasksManagerModel> list = new ArrayList<>();
            try (Cursor c = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    TasksManagerModel model = new TasksManagerModel();
                    model.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    model.setCourseId(c.getString(c.getColumnIndexOrThrow("courseid")));
                    model.setParid(c.getString(c.getColumnIndexOrThrow("parid")));
                    model.setPartitle(c.getString(c.getColumnIndexOrThrow("partitle")));
                    model.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                    model.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                    model.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                    model.setDuring(c.getInt(c.getColumnIndexOrThrow("during")));
                    model.setOrderIndex(c.getInt(c.getColumnIndexOrThrow("orderindex")));
                    list.add(model);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "cannot read the task table", e);
            }
            return list;
        }

        boolean insert(TasksManagerModel model) {
            ContentValues values = new ContentValues();
            values.put("id", model.getId());
            values.put("courseid", model.getCourseId());
            values.put("parid", model.getParid());
            values.put("partitle", model.getPartitle());
            values.put("url", model.getUrl());
            values.put("path", model.getPath());
            values.put("title", model.getTitle());
            values.put("during", model.getDuring());
            values.put("orderindex", model.getOrderIndex());
            try {
                return getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE) != -1;
            } catch (RuntimeException e) {
                Log.e(TAG, "cannot store the task", e);
                return false;
            }
        }

        void delete(int id) {
            try {
                getWritableDatabase().delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
            } catch (RuntimeException e) {
                Log.e(TAG, "cannot delete the task", e);
            }
        }
    }
}
