/*
 * Plays a downloaded video from local storage and hands playback over to an audio player when the
 * screen goes off or the home key is pressed, taking it back on resume if audio is still playing.
 * initData parses a JSON DownInfo from the intent, fills the audio queue from the download
 * manager's model list and registers the receiver. currentDownInfo and currentPoint are shared by
 * both directions of the handover. The receiver pauses the video and starts audio at the same item
 * and position. onResume reads the audio item and position back, stops the audio and restarts the
 * video, whose onPrepared seeks to currentPoint. The controller's next and previous callbacks walk
 * the same model list with wrap-around.
 */
package com.daldador.rzf.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.ToastUtils;
import com.daldador.plyaer.controller.LocalVideoController;
import com.daldador.plyaer.listener.VideoListener;
import com.daldador.plyaer.view.IjkPlayer;
import com.daldador.plyaer.view.PlayerConfig;
import com.daldador.plyaer.widget.HiFinanceIjkVideoView;
import com.daldador.rzf.R;
import com.daldador.rzf.audio.AudioPlayView;
import com.daldador.rzf.audio.service.contentcatalogs.MusicDataEntity;
import com.daldador.rzf.down.DownInfo;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.down.TasksManagerModel;
import com.daldador.rzf.ui.base.BaseActivity;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements the controller's item-click callbacks, goToNext and goToLast, which the controller
 * reaches through setOnVideoItemClick in initView.
 */
public class LocalVideoActivity1 extends BaseActivity implements LocalVideoController.OnVideoItemClick {

    @BindView(R.id.playerVideo)
    HiFinanceIjkVideoView playerVideo;
    private LocalVideoController controller;
    @BindView(R.id.playerAudio)
    AudioPlayView playerAudio;
    /**
     * Playback position handed between video and audio; onPrepared seeks to it, and goToNext and
     * goToLast reset it to 0 so a new item starts from the beginning.
     */
    int currentPoint;
    /**
     * Course id of the track the audio player was on when the screen came back; used to look up
     * its download row.
     */
    String currentId;
    DownInfo currentDownInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_localvideo1;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extra is read under this exact key, so the sending screen must use the same
                // spelling.
                String viderInfo = bundle.getString("viderInfo", "");
                if (!TextUtils.isEmpty(viderInfo)) {
                    LogUtils.e(viderInfo);
                    // Gson throws JsonSyntaxException on malformed JSON; a well-formed string with
                    // missing fields yields a DownInfo whose getters return null.
                    DownInfo downInfo = new Gson().fromJson(viderInfo, DownInfo.class);
                    currentDownInfo = downInfo;
                    startPlay();
                } else {
                    ToastUtils.showShort("数据错误");
                    finish();
                }
            } else {
                ToastUtils.showShort("数据错误");
                finish();
            }
        }
        // Runs even when one of the branches above has already called finish(), and also when
        // there is no intent at all.
        initAudioMoreData();
        //注册广播
        registerReceiver();

    }

    private void startPlay() {
        if (currentDownInfo != null) {
            // new File throws NullPointerException if the DownInfo carries no file path.
            File file = new File(currentDownInfo.getFilePath());
            if (file.exists()) {
                String url = Uri.fromFile(file).toString();
                playerVideo.setUrl(url);
                playerVideo.start();
                playerVideo.setTitle(currentDownInfo.getTitle());
                playerVideo.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoPaused() {
                    }

                    @Override
                    public void onPrepared() {
                        // Seeking waits for onPrepared, since the position can only be applied
                        // once the media is loaded.
                        playerVideo.seekTo(currentPoint);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onInfo(int what, int extra) {

                    }
                });
            } else {
                ToastUtils.showShort("文件不存在");
                finish();
            }
        } else {
            ToastUtils.showShort("数据错误");
            finish();
        }
    }

    @Override
    protected void initView() {
        controller = new LocalVideoController(this);
        playerVideo.setPlayerConfig(new PlayerConfig.Builder().setCustomMediaPlayer(new IjkPlayer(this) {
            @Override
            public void setOptions() {//添加播放器参数
                // Accurate seek makes seekTo(currentPoint) land on the exact handed-over position
                // instead of a nearby keyframe.
                mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
                //限制访问一些协议
                mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp");
            }
        }).build());
        playerVideo.setVideoController(controller);//设置控制器
        controller.doPauseResume();
        controller.setSpeedVideoView(playerVideo);
        controller.setOnVideoItemClick(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {

    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, which is why this
     * is registered in code. ACTION_SCREEN_ON is listened for but handled with an empty branch.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeAndLockReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only takes playback back when the audio player is still playing; if the user paused
        // audio, the video stays as it was.
        if (playerAudio != null && playerAudio.ismIsPlaying()) {
            currentPoint = (int) playerAudio.getCurrPotint();
            playerAudio.stop();
            currentId = playerAudio.getCurrId();
            // The audio may have moved on to another queue item, so the DownInfo is rebuilt from
            // the audio's current id rather than reusing currentDownInfo.
            TasksManagerModel item = TasksManager.getImpl().getByCourseId(currentId);
            DownInfo downInfo = new DownInfo();
            downInfo.setFilePath(item.getPath());
            downInfo.setTitle(item.getTitle());
            downInfo.setId(item.getCourseId());
            downInfo.setDownloadUrl(item.getUrl());
            currentDownInfo = downInfo;
            startPlay();
            playerVideo.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; moving the position over to audio is done by the receiver, not here.
        playerVideo.pause();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player reports that it did not handle the back press
        // itself.
        if (!playerVideo.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerVideo != null) {
            playerVideo.release();
        }
        // initData registers the receiver in every case, including the paths that finish at once.
        unregisterReceiver(homeAndLockReceiver);
        // The audio player is stopped and disconnected last, so no background audio outlives the
        // activity.
        if (playerAudio != null) {
            playerAudio.stop();
            playerAudio.disconnect();
        }
    }

    /**
     * Builds one queue entry per download row, including rows that are not completed, and passes
     * the list to the audio player before connecting it. Durations are multiplied by 1000, so a
     * stored 90 becomes 90000. The entry id is the course id, which is what skipToQueueItem and
     * getCurrId use.
     */
    public void initAudioMoreData() {
        List<TasksManagerModel> modelList = TasksManager.getImpl().modelList;
        List<MusicDataEntity> entities = new ArrayList<>();
        for (TasksManagerModel item : modelList) {
            LogUtils.e("during :" + item.getDuring());
            MusicDataEntity musicDataEntity = new MusicDataEntity(item.getCourseId(), item.getTitle(), "", "", "", item.getDuring() * 1000, item.getPath(), "", "");
            entities.add(musicDataEntity);
        }
        playerAudio.setData(entities);
        playerAudio.connect();
    }

    //按下Home键或锁屏时暂停视频，从当前位置转为音频播放
    private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
        // Extra key and value that ACTION_CLOSE_SYSTEM_DIALOGS carries when the home key is
        // pressed; any other reason leaves the video playing.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    playerVideo.pause();
                    // The position is read after pausing, so the audio starts at the frame the
                    // video stopped on.
                    currentPoint = (int) playerVideo.getCurrentPosition();
                    playerAudio.skipToQueueItem(currentDownInfo.getId(), currentPoint, 0);
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {

            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                playerVideo.pause();
                currentPoint = (int) playerVideo.getCurrentPosition();
                playerAudio.skipToQueueItem(currentDownInfo.getId(), currentPoint, 0);

            }
        }
    };

    /**
     * Finds the row for the current item and returns its neighbour in the list, wrapping at both
     * ends. With three rows, next from index 2 gives index 0, and previous from index 0 gives
     * index 2. The neighbour's own download status is not checked before it is returned.
     */
    private DownInfo getLocalVideo(boolean isNext) {
        List<TasksManagerModel> modelList = TasksManager.getImpl().modelList;
        for (int i = 0; i < modelList.size(); i++) {
            TasksManagerModel item = modelList.get(i);
            // Only the current item is matched, and only if it is completed. If no row matches,
            // null comes back and startPlay closes the activity.
            if (TasksManager.getImpl().getStatus(item.getId(), item.getPath()) == FileDownloadStatus.completed && item.getCourseId().equals(currentDownInfo.getId())) {
                if (isNext) {
                    int index = i + 1;
                    if (index == modelList.size()) {
                        index = 0;
                    }
                    TasksManagerModel tempTask = modelList.get(index);
                    DownInfo downInfo = new DownInfo();
                    downInfo.setFilePath(tempTask.getPath());
                    downInfo.setTitle(tempTask.getTitle());
                    downInfo.setId(tempTask.getCourseId());
                    downInfo.setDownloadUrl(tempTask.getUrl());
                    return downInfo;
                } else {
                    int index = i - 1;
                    if (index == -1) {
                        index = modelList.size() - 1;
                    }
                    TasksManagerModel tempTask = modelList.get(index);
                    DownInfo downInfo = new DownInfo();
                    downInfo.setFilePath(tempTask.getPath());
                    downInfo.setTitle(tempTask.getTitle());
                    downInfo.setId(tempTask.getCourseId());
                    downInfo.setDownloadUrl(tempTask.getUrl());
                    return downInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void goToNext() {
        // Reset first so that onPrepared in the new player starts the next item at the beginning.
        currentPoint = 0;
        currentDownInfo = getLocalVideo(true);
        startPlay();
        playerVideo.refresh();
    }

    @Override
    public void goToLast() {
        currentPoint = 0;
        currentDownInfo = getLocalVideo(false);
        startPlay();
        playerVideo.refresh();
    }
}
