/*
 * Application class that sets global SmartRefreshLayout header and footer defaults, installs
 * MultiDex, and drives file downloads through FileDownloader. initFileDown configures the
 * downloader with 15-second connect and read timeouts, and the register/unregister pair manages
 * one static service-connection listener. addTaskDown hands a DownFileInfo to TasksManager and, if
 * a model comes back, builds a task for its URL and path, tags it with the model, registers it
 * with TasksManager and starts it. Each task callback posts a DownInfoEvent on the default
 * EventBus, and error, paused and completed also drop the task from TasksManager's view-holder
 * tracking.
 */
package com.daldador.rzf.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.daldador.baselibs.app.BaseApplication;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.down.DownFileInfo;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.down.TasksManagerModel;
import com.daldador.rzf.event.DownInfoEvent;

import org.greenrobot.eventbus.EventBus;

public class App extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loaded before onCreate runs or
        // any class in them is touched.
        MultiDex.install(this);
    }

    static {
        // Registered in a static initializer, so the defaults are in place once App is loaded and
        // before any SmartRefreshLayout asks a creator for its header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.color_666);
                // Content is blocked during a refresh, so the list cannot be scrolled or tapped
                // while new data arrives.
                layout.setDisableContentWhenRefresh(true);
                layout.setHeaderHeight(60);
                return new ClassicsHeader(context).setTextSizeTitle(15);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setDisableContentWhenLoading(true);
                // With both of these off, loading more starts only on an explicit pull-up, and
                // never when the content does not fill the screen.
                layout.setEnableLoadMoreWhenContentNotFull(false);
                layout.setPrimaryColorsId(R.color.white, R.color.color_666);
                layout.setEnableAutoLoadMore(false);
                layout.setFooterHeight(60);
                return new ClassicsFooter(context).setTextSizeTitle(15);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Must run before any other FileDownloader use, including addTaskDown; onCreate does not call
     * it, so a caller has to.
     */
    public static void initFileDown(){
        FileDownloader.setupOnApplicationOnCreate(getContext())
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000)) // set read timeout
                ).commit();
    }

    /**
     * Binds the download service only when not already bound. The new listener is stored and
     * added with addServiceConnectListener, so connected and disconnected are called from
     * here.
     */
    public static void registerServiceConnectionListener() {
        // Nothing is registered while the service is already connected, so repeated calls do not
        // stack listeners.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            if (listener != null) {
                // Drops the listener from an earlier call before a new one replaces it, so at most
                // one is attached through this field.
                FileDownloader.getImpl().removeServiceConnectListener(listener);
            }

            listener = new FileDownloadConnectListener() {

                @Override
                public void connected() {
                    LogUtils.e("111");
                }

                @Override
                public void disconnected() {
                    LogUtils.e("222");
                }
            };
            FileDownloader.getImpl().addServiceConnectListener(listener);
        }
    }
    /**
     * The one listener shared by the register and unregister methods; null until the first
     * registration and after unregistering.
     */
    private static FileDownloadConnectListener listener;

    public static void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        // Clearing the field lets the next registration start fresh instead of removing an already
        // detached listener.
        listener = null;
    }


    public static void addTaskDown(DownFileInfo downFileInfo){

        TasksManagerModel tasksManagerModel =TasksManager.getImpl().addTask(downFileInfo);
        // When addTask returns null, no task is created or started and no events are posted.
        if (tasksManagerModel!=null){
            FileDownloadSampleListener taskDownloadListener =  new FileDownloadSampleListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    super.pending(task, soFarBytes, totalBytes);
                    LogUtils.e("队列中。。。");
                    // The last DownInfoEvent argument is the task's FileDownloadStatus.
                    EventBus.getDefault().post(new DownInfoEvent(task,soFarBytes, totalBytes,FileDownloadStatus.pending));
                }
                @Override
                protected void started(BaseDownloadTask task) {
                    super.started(task);
                    LogUtils.e("开始下载。。。");
                    EventBus.getDefault().post(new DownInfoEvent(task,FileDownloadStatus.started));
                }
                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    LogUtils.e("连接成功。。。");
                    EventBus.getDefault().post(new DownInfoEvent(task, soFarBytes,  totalBytes,  etag,  isContinue,FileDownloadStatus.connected));
                }
                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    super.progress(task, soFarBytes, totalBytes);
                    LogUtils.e("下载中..."+task.getId());
                    EventBus.getDefault().post(new DownInfoEvent(task,soFarBytes, totalBytes,FileDownloadStatus.progress));

                }
                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    LogUtils.e("下载失败...");
                    // Error, paused and completed all stop the running task, so each removes it
                    // from view-holder tracking before the event goes out; a paused task must be
                    // added again to be tracked.
                    TasksManager.getImpl().removeTaskForViewHolder(task.getId());
                    EventBus.getDefault().post(new DownInfoEvent(task,e,FileDownloadStatus.error));
                }
                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    super.paused(task, soFarBytes, totalBytes);
                    LogUtils.e("下载暂停...");
                    TasksManager.getImpl().removeTaskForViewHolder(task.getId());
                    EventBus.getDefault().post(new DownInfoEvent(task,soFarBytes, totalBytes,FileDownloadStatus.paused));

                }
                @Override
                protected void completed(BaseDownloadTask task) {
                    super.completed(task);
                    LogUtils.e("下载完成...");
                    TasksManager.getImpl().removeTaskForViewHolder(task.getId());
                    EventBus.getDefault().post(new DownInfoEvent(task,FileDownloadStatus.completed));
                }
            };
            // setCallbackProgressTimes(100) caps the progress callbacks, and so the progress
            // events, at about 100 over the whole download.
            BaseDownloadTask baseDownloadTask =FileDownloader.getImpl()
                    .create(tasksManagerModel.getUrl())
                    .setPath(tasksManagerModel.getPath())
                    .setCallbackProgressTimes(100)
                    .setListener(taskDownloadListener);

            // The tag links the task back to its model so code holding only the task can reach the
            // URL and path.
            baseDownloadTask.setTag(tasksManagerModel);
            TasksManager.getImpl().addTaskForViewHolder(baseDownloadTask);
            // The task is tracked before it starts, so the removal in its first terminal callback
            // always finds it.
            baseDownloadTask.start();


        }
    }
}
