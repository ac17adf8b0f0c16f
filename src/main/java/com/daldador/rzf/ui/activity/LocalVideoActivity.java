/*
 * Plays a downloaded video file in a VideoView and shares its position with an AudioPlayView
 * loaded with the same download list. initData parses a DownInfo from the JSON "viderInfo" extra
 * and starts it. The previous and next buttons and video completion step through the TasksManager
 * list. onPause passes the video position to the audio player's queue; onResume, if audio is
 * playing, takes back its item and position and restarts the video. startPlay reads
 * currentDownInfo and currentPoint, which all of these paths set.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.ToastUtils;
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
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class LocalVideoActivity  extends BaseActivity {
    MediaController mMediaController;
    VideoView  mVideoView;
    /**
     * The position passed to seekTo in startPlay. It is set from the VideoView on pause and from
     * the audio player on resume, and reset to 0 when the item changes.
     */
    int currentPoint;
    /**
     * Shared buffer for stringForTime. It is cleared before each format, so each returned string
     * is built fresh.
     */
    StringBuilder mFormatBuilder=new StringBuilder();
    Formatter mFormatter=new Formatter(mFormatBuilder, Locale.getDefault());
    String  currentId;
    /**
     * The item being played. When it is null, startPlay shows an error and finishes.
     */
    DownInfo  currentDownInfo;
    @BindView(R.id.playerAudio)
    AudioPlayView playerAudio;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_localvideo;
    }

    @Override
    protected void initView() {
         mVideoView=(VideoView)this.findViewById(R.id.video_view);
         mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion moves on to the next downloaded item and starts it from the
                // beginning.
                currentDownInfo=getLocalVideo(true);
                currentPoint=0;
                startPlay();
            }
        });
         mMediaController=new MediaController(this);
         // setPrevNextListeners takes the next listener first and the previous one second. So the
         // first steps forward with getLocalVideo(true) and the second steps back.
         mMediaController.setPrevNextListeners(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                   currentDownInfo=getLocalVideo(true);
                   currentPoint=0;
                 startPlay();
             }
         }, new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 currentDownInfo=getLocalVideo(false);
                 currentPoint=0;
                 startPlay();
             }
         });
         // Loads every download into the audio player and connects it, once, during view setup.
         initAudioMoreData();
    }

    /**
     * Formats milliseconds as minutes and seconds, adding hours only when non-zero. 3,725,000 ms
     * is 3725 s, which gives 1:02:05; 65,000 ms gives 01:05.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Takes over only when the audio player is actively playing.
        if(playerAudio!=null&&playerAudio.ismIsPlaying()) {
            LogUtils.e("on resume: " + playerAudio.getCurrPotint());
            // The cast applies before the multiplication, so any fraction is dropped first: 12.7
            // becomes 12, then 120.
            currentPoint = (int) playerAudio.getCurrPotint() * 10;
            playerAudio.stop();
            currentId = playerAudio.getCurrId();
            // Rebuilds the DownInfo from the download record for the audio item's course id.
            // getByCourseId has to find a record, because its fields are read directly.
            TasksManagerModel localVideo = TasksManager.getImpl().getByCourseId(currentId);
            DownInfo downInfo=new DownInfo();
                    downInfo.setFilePath(localVideo.getPath());
                    downInfo.setTitle(localVideo.getTitle());
                    downInfo.setId(localVideo.getCourseId());
                    downInfo.setDownloadUrl(localVideo.getUrl());
                    currentDownInfo=downInfo;
            startPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
       // Saves the video position first, then passes it with the current item's id to the audio
       // queue.
       currentPoint=mVideoView.getCurrentPosition();
       if(currentDownInfo!=null) {
           playerAudio.skipToQueueItem(currentDownInfo.getId(),currentPoint,0.0F);
       }
        LogUtils.e("on pause: "+currentPoint+" ：： "+ stringForTime(mVideoView.getCurrentPosition()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(playerAudio!=null) {
            playerAudio.stop();
            playerAudio.disconnect();
        }
    }
    public  void  initAudioMoreData(){
        // Adds every model, whatever its download status, and passes getDuring multiplied by 1000
        // as the duration.
        List<TasksManagerModel> localVideos = TasksManager.getImpl().modelList;
        List<MusicDataEntity> musicDataEntities=new ArrayList<>();
        for (TasksManagerModel localVideo : localVideos) {
            LogUtils.e("during :" + localVideo.getDuring());
            musicDataEntities.add(new MusicDataEntity(localVideo.getCourseId(),
                    localVideo.getTitle(), "", "", "",
                    localVideo.getDuring() * 1000, localVideo.getPath(), "", ""));
        }
        playerAudio.setData(musicDataEntities);
        playerAudio.connect();
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            Bundle extras = intent.getExtras();
            if(extras!=null){
                // An empty JSON string, or missing extras, shows a toast and finishes. A null
                // intent does nothing.
                String stringExtra = extras.getString("viderInfo","");
                if(!TextUtils.isEmpty(stringExtra)){
                    LogUtils.e(stringExtra);
                 currentDownInfo=new Gson().fromJson(stringExtra,DownInfo.class);
                 startPlay();
                }else{
                    ToastUtils.showShort("数据错误");
                    finish();
                }
            }else{
                ToastUtils.showShort("数据错误");
                finish();
            }
        }
    }
    /**
     * Finds the first completed download whose course id matches currentDownInfo and returns the
     * item after it (flag true) or before it (false), wrapping at both ends. With 3 items and a
     * match at index 2, next gives index 0; a match at 0 with previous gives index 2. Returns null
     * when no completed match exists.
     */
    private DownInfo getLocalVideo(boolean flag){
       List< DownInfo> data=new ArrayList<>();
        List<TasksManagerModel> localVideos = TasksManager.getImpl().modelList;
        for(int i=0;i<localVideos.size();i++){
            TasksManagerModel localVideoX=localVideos.get(i);
            int  status=TasksManager.getImpl().getStatus(localVideoX.getId(),localVideoX.getPath());
            if(status==FileDownloadStatus.completed&&localVideoX.getCourseId().equals(currentDownInfo.getId())){
                if(flag){
                    if(++i==localVideos.size()){
                        i=0;
                    }
                }else{
                    if(--i==-1){
                        i=localVideos.size()-1;
                    }
                }
                TasksManagerModel localVideo=localVideos.get(i);
                DownInfo downInfo=new DownInfo();
                downInfo.setFilePath(localVideo.getPath());
                downInfo.setTitle(localVideo.getTitle());
                downInfo.setId(localVideo.getCourseId());
                downInfo.setDownloadUrl(localVideo.getUrl());
               return downInfo;
            }
        }
        return null;
    }
    /**
     * Plays the file of currentDownInfo from currentPoint. A missing file or a null item shows a
     * toast and finishes the activity.
     */
    private void startPlay(){
        if(currentDownInfo!=null){
                   File file=new File(currentDownInfo.getFilePath());
                    if(file.exists()){
                        mVideoView.setVideoPath(currentDownInfo.getFilePath());
                        mVideoView.setMediaController(mMediaController);
                        // The prepared listener seeks again to currentPoint as it stands at
                        // prepare time, in addition to the seekTo call below.
                        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                               mediaPlayer.seekTo(currentPoint) ;
                            }
                        });
                        mVideoView.seekTo(currentPoint);
                        mVideoView.requestFocus();
                        mVideoView.start();
                    }else{
                        ToastUtils.showShort("文件不存在");
                        finish();
                    }
        }else{
            ToastUtils.showShort("数据错误");
            finish();
        }
    }

}
