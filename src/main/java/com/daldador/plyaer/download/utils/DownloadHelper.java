/*
 * Collects download and pause requests in a static pending list and hands them to DownloadService
 * as one batch. addTask and pauseTask each wrap their arguments in a DownloadInfo inside a
 * RequestInfo via createRequest, tag it with a download or pause dictate, and return the helper so
 * calls can be chained. submit then puts the whole list into an Intent, starts the service and
 * clears the list, so requests must be added before submit is called.
 */
package com.daldador.plyaer.download.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.daldador.baselibs.utils.LogUtils;
import com.daldador.plyaer.download.bean.DownloadInfo;
import com.daldador.plyaer.download.bean.RequestInfo;
import com.daldador.plyaer.download.service.DownloadService;

import java.io.File;
import java.util.ArrayList;

public class DownloadHelper {

    public final static String TAG = "DownloadHelper";
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DownloadHelper SINGLETANCE;
    /**
     * Static, so pending requests belong to the class rather than the instance; addTask and
     * pauseTask fill it and submit empties it.
     */
    private static ArrayList<RequestInfo> requests = new ArrayList<>();

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        if (SINGLETANCE == null) {
            synchronized (DownloadHelper.class) {
                if (SINGLETANCE == null) {
                    SINGLETANCE = new DownloadHelper();
                }
            }
        }
        return SINGLETANCE;
    }

    /**
     * 将任务提交到下载服务去执行
     */
    public synchronized void submit(Context context) {
        // With no pending requests, only a warning is logged and no service is started.
        if (requests.isEmpty()) {
            LogUtils.w("没有下载任务可供执行");
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("service_intent_extra", requests);
        context.startService(intent);
        // Clearing after starting the service makes the next batch start empty; anything added
        // afterwards waits for the next submit.
        requests.clear();
    }


    /**
     * 添加下载
     *
     * @param url             下载链接
     * @param title           标题
     * @param pid             parid
     * @param id              vid
     * @param imageUrl        cover
     * @param dir             源存放路径
     * @param DefinitionRatio 清晰度
     */
    public DownloadHelper addTask(String url, String title, String pid, String id, String imageUrl, File dir, @Nullable String DefinitionRatio) {
        RequestInfo requestInfo = createRequest(url, title, pid, id, imageUrl, dir, DefinitionRatio, RequestInfo.DICTATE_DOWNLOAD);
        LogUtils.i(TAG, "addTask() requestInfo=" + requestInfo);
        requests.add(requestInfo);
        return this;
    }


    /**
     * 暂停单个下载
     *
     * @param url             下载链接
     * @param title           标题
     * @param pid             parid
     * @param id              vid
     * @param imageUrl        cover
     * @param dir             源文件路径
     * @param DefinitionRatio 清晰度
     */
    public DownloadHelper pauseTask(String url, String title, String pid, String id, String imageUrl, File dir,
                                    @Nullable String DefinitionRatio) {
        RequestInfo requestInfo = createRequest(url, title, pid, id, imageUrl, dir, DefinitionRatio, RequestInfo.DICTATE_PAUSE);
        LogUtils.i(TAG, "pauseTask() -> requestInfo=" + requestInfo);
        requests.add(requestInfo);
        return this;
    }

    private RequestInfo createRequest(String url, String title, String pid, String id, String imageUrl, File dir, String definitionRatio, int what) {
        RequestInfo requestInfo = new RequestInfo();
        // The dictate tells the service whether to download or pause, using
        // RequestInfo.DICTATE_DOWNLOAD or DICTATE_PAUSE.
        requestInfo.setDictate(what);
        requestInfo.setDownloadInfo(new DownloadInfo(url, title, pid, id, imageUrl, dir, definitionRatio));
        return requestInfo;
    }
}
