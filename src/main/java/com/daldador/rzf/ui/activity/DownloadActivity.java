/*
 * Manages cached video downloads on two tabs, one for downloads in progress and one for completed
 * ones, and adds storage figures, select-all and delete. initDBdata reads every task model from
 * TasksManager, looks up each one's status, and groups the entries by parent id into listdoing or
 * listed; getVideoInfo builds each entry. initData registers for DownInfoEvent posts, builds the
 * lists once, then creates the two fragments and hands them the lists. Download events, tab
 * switches and deletions each trigger a rebuild, and onDestroy unregisters from the event bus.
 */
package com.daldador.rzf.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.daldador.rzf.R;
import com.daldador.rzf.down.DownInfo;
import com.daldador.rzf.down.DownParInfo;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.down.TasksManagerModel;
import com.daldador.rzf.event.DownInfoEvent;
import com.daldador.rzf.ui.adapter.VideoFragmentAdapter;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.rzf.ui.fragment.DownloadedFragment;
import com.daldador.rzf.ui.fragment.DownloadingFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tv_all_desk;
    private ProgressBar m_progressBar;
    private TextView rl_delete;
    private TextView selectedTv;
    /**
     * Selected tab: 0 for the in-progress tab and 1 for the completed tab. Select-all and delete
     * act on the fragment it names.
     */
    public int tabIndex = 0;

    DownloadingFragment downloadingFragment;
    DownloadedFragment downloadedFragment;

    /**
     * Groups of unfinished downloads, emptied and refilled in place so the fragments keep
     * receiving the same list object.
     */
    List<DownParInfo> listdoing = new ArrayList<>();
    /**
     * Groups of completed downloads, rebuilt the same way.
     */
    List<DownParInfo> listed = new ArrayList<>();
    private Gson gson;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        setToolBarTitle("我的缓存");

        // Initializing the TabLayout
        tabLayout = findViewById(R.id.tl_task_tabLayout);

        // Initializing ViewPager
        viewPager = findViewById(R.id.vp_task_viewpager);
        tv_all_desk = findViewById(R.id.tv_all_desk);
        // The StatFs long getters need API 18, so older devices show no free-space text and no
        // progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tv_all_desk.setText("剩余缓存：" + Formatter.formatFileSize(this, getAvailableInternalMemorySize()));
        }
        m_progressBar = findViewById(R.id.m_progressBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            float total = getInternalMemorySize();
            float free = getAvailableInternalMemorySize();
            // The bar shows the free share, not the used share: 16 GB free of 64 GB gives 25.
            float size = free / total * 100;
            m_progressBar.setProgress((int) size);
        }
        rl_delete = findViewById(R.id.rl_delete);
        rl_delete.setOnClickListener(v -> new AlertDialog.Builder(DownloadActivity.this).setTitle("提示").setMessage("确认删除?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Deletes whatever the current tab's fragment returns from getListNode, then
                // rebuilds both lists and refreshes both fragments.
                if (tabIndex == 0) {
                    List<DownInfo> list = downloadingFragment.getListNode();
                    deleteFile(list);
                } else {
                    List<DownInfo> list = downloadedFragment.getListNode();
                    deleteFile(list);
                }
                initDBdata(true);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show());
        selectedTv = findViewById(R.id.all_selected);
        selectedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex == 0) {
                    // Select-all is forwarded to whichever fragment tabIndex names.
                    downloadingFragment.checkAllDownLoad();
                } else {
                    downloadedFragment.checkAllDownLoad();
                }
            }
        });
        gson = new Gson();
    }

    @Override
    protected void initData() {
        // Registration comes before the first build, so events posted from here until onDestroy
        // reach onMessageEvent.
        EventBus.getDefault().register(this);
        // The fragments do not exist yet, so this first build must not push to them;
        // initTabLayoutData hands them the lists instead.
        initDBdata(false);
        initTabLayoutData();
    }

    @Override
    protected void initListener() {

    }


    /**
     * Rebuilds both group lists from the TasksManager model list. When isChange is true it also
     * pushes them into both fragments, which requires initTabLayoutData to have run. Example:
     * models A completed, A in progress and B completed give listed [A with one entry, B with one
     * entry] and listdoing [A with one entry], because a parent id is grouped separately on each
     * side.
     */
    public void initDBdata(boolean isChange) {
        List<TasksManagerModel> list = TasksManager.getImpl().modelList;
        listdoing.removeAll(listdoing);
        listdoing.clear();
        listed.removeAll(listed);
        listed.clear();
        if (list != null) {
            boolean flag = false;
            for (TasksManagerModel videoModel : list) {
                // Status is looked up by task id and path. Completed models go to the completed
                // groups, and every other status goes to the in-progress groups.
                int status = TasksManager.getImpl().getStatus(videoModel.getId(), videoModel.getPath());
                if (status == FileDownloadStatus.completed) {
                    for (DownParInfo downParInfo : listed) {
                        if (videoModel.getParid().equals(downParInfo.getId())) {
                            DownInfo downInfo = getVideoInfo(videoModel);
                            downParInfo.videoInfos.add(downInfo);
                            flag = true;
                            break;
                        }
                    }
                } else {
                    for (DownParInfo downParInfo : listdoing) {
                        if (videoModel.getParid().equals(downParInfo.getId())) {
                            DownInfo downInfo = getVideoInfo(videoModel);
                            downParInfo.videoInfos.add(downInfo);
                            flag = true;
                            break;
                        }
                    }
                }
                // No group with this parent id exists on that side yet, so a new group is started
                // with this entry.
                if (!flag) {
                    DownParInfo downParInfo = new DownParInfo();
                    downParInfo.id = videoModel.getParid();
                    downParInfo.title = videoModel.getPartitle();
                    List<DownInfo> downinfolist = new ArrayList<>();
                    DownInfo downInfo = getVideoInfo(videoModel);
                    downinfolist.add(downInfo);
                    downParInfo.videoInfos = downinfolist;
                    // The side is picked from the status that getVideoInfo read.
                    if (downInfo.getDownloadStatus() == FileDownloadStatus.completed) {
                        listed.add(downParInfo);
                    } else {
                        listdoing.add(downParInfo);
                    }
                }
                // Reset so the next model starts unmatched.
                flag = false;
            }

        }
        if (isChange) {
            downloadedFragment.initData(listed);
            downloadingFragment.initData(listdoing);
        }


    }

    /**
     * Rebuilds only the completed groups and always pushes them to the completed fragment;
     * listdoing is left untouched. It runs when the completed tab is selected.
     */
    public void initNewDBdata() {
        List<TasksManagerModel> list = TasksManager.getImpl().modelList;
        listed.removeAll(listed);
        listed.clear();
        if (list != null) {
            boolean flag = false;
            for (TasksManagerModel videoModel : list) {
                int status = TasksManager.getImpl().getStatus(videoModel.getId(), videoModel.getPath());
                // Models that are not complete are skipped, so the in-progress groups are left as
                // they are.
                if (status != FileDownloadStatus.completed) {
                    continue;
                }
                for (DownParInfo downParInfo : listed) {
                    if (videoModel.getParid().equals(downParInfo.getId())) {
                        DownInfo downInfo = getVideoInfo(videoModel);
                        downParInfo.videoInfos.add(downInfo);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    DownParInfo downParInfo = new DownParInfo();
                    downParInfo.id = videoModel.getParid();
                    downParInfo.title = videoModel.getPartitle();
                    List<DownInfo> downinfolist = new ArrayList<>();
                    DownInfo downInfo = getVideoInfo(videoModel);
                    downinfolist.add(downInfo);
                    downParInfo.videoInfos = downinfolist;
                    if (downInfo.getDownloadStatus() == FileDownloadStatus.completed) {
                        listed.add(downParInfo);
                    }
                }
                flag = false;
            }

        }

        downloadedFragment.initData(listed);


    }

    private void initTabLayoutData() {
        VideoFragmentAdapter adapter = new VideoFragmentAdapter(getSupportFragmentManager());
        ArrayList<Fragment> list = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add("下载中");
        titles.add("已完成");

        downloadingFragment = new DownloadingFragment();
        list.add(downloadingFragment);
        downloadedFragment = new DownloadedFragment();
        list.add(downloadedFragment);
        adapter.setDatas(list);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The fragments get the lists built by the initDBdata(false) call in initData.
        downloadedFragment.setInitData(listed);
        downloadingFragment.setInitData(listdoing);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tab.getPosition();
                // Selecting the completed tab refreshes its data; returning to tab 0 triggers no
                // rebuild.
                if (tab.getPosition() == 1) {
                    initNewDBdata();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /***
     * 用于组合数据
     ***/
    public DownInfo getVideoInfo(TasksManagerModel model) {
        // Copies a task model into a DownInfo and fills in its progress. A completed task uses the
        // file's length as both the downloaded amount and the size. An unfinished task uses
        // TasksManager's so-far and total counts. If TasksManager is not ready, both values stay
        // unset.
        DownInfo downInfo = new DownInfo();
        // 视频属性
        downInfo.setId(model.getCourseId());
        downInfo.setTitle(model.getTitle());
        downInfo.setDownloadUrl(model.getUrl());
        downInfo.setFilePath(model.getPath());
        downInfo.setDownId(model.getId());
        downInfo.setDuring(model.getDuring());
        downInfo.setOrderIndex(model.getOrderIndex());

        int status = TasksManager.getImpl().getStatus(model.getId(), model.getPath());
        if (status == FileDownloadStatus.completed) {
            long length = getFileSize(new File(model.getPath()));
            downInfo.setDownloadLocation(length);
            downInfo.setSize(length);
        } else if (TasksManager.getImpl().isReady()) {
            downInfo.setDownloadLocation(TasksManager.getImpl().getSoFar(model.getId()));
            downInfo.setSize(TasksManager.getImpl().getTotal(model.getId()));
        }
        downInfo.setDownloadStatus(status);
        return downInfo;
    }

    public long getFileSize(File f) {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                // The file's length is used as its size. The size is 0 if the file is missing or
                // cannot be read.
                size = f.length();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return size;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Called on the main thread for each posted download event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownInfoEvent messageEvent) {
        if (messageEvent != null) {
            BaseDownloadTask task = messageEvent.baseDownloadTask;
            if (task != null) {
                // The task's tag is expected to be its TasksManagerModel; events without one are
                // ignored.
                TasksManagerModel model = (TasksManagerModel) task.getTag();
                if (model != null) {
                    switch (messageEvent.status) {
                        // Progress only updates the in-progress fragment, and only once that
                        // fragment exists.
                        case FileDownloadStatus.progress:
                            if (downloadingFragment != null) {
                                downloadingFragment.setDoingVdeoDown(messageEvent, model);
                            }
                            break;
                        case FileDownloadStatus.completed:
                            downloadingFragment.setDoingVdeoDown(messageEvent, model);
                            // A finished download also rebuilds both lists, so its entry moves to
                            // the completed side.
                            initDBdata(true);
                            break;
                        case FileDownloadStatus.paused:
                            downloadingFragment.setDoingVdeoDown(messageEvent, model);
                            break;
                        // All other statuses are ignored.
                        default:
                            break;
                    }
                }
            }

        }
    }

    /**
     * Total size of the data partition in bytes, computed as block count times block size; for
     * example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }


    /**
     * Bytes of the data partition available to the app, computed as available blocks times block
     * size.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * For each entry, pauses the task unless it is already paused, deletes its file if present,
     * then removes the local task record through TasksManager. The caller rebuilds the lists
     * afterward.
     */
    public void deleteFile(List<DownInfo> list) {
        for (DownInfo vidoBean : list) {
            int status = TasksManager.getImpl().getStatus(vidoBean.getDownId(), vidoBean.getFilePath());
            if (status != FileDownloadStatus.paused) {
                FileDownloader.getImpl().pause(vidoBean.getDownId());
            }
            File file = new File(vidoBean.getFilePath());
            if (file.exists()) {
                file.delete();
            }
            TasksManager.getImpl().deleteLocalTask(vidoBean);
        }
    }


}
