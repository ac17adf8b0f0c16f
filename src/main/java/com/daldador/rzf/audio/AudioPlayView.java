/*
 * Provides an audio player control that inflates its own layout and drives playback in
 * MusicService through a MediaBrowserHelper subclass created by connect(). Until connect() runs,
 * every transport method (start, pause, seekTo, skip, speed) does nothing because the helper is
 * null. Session callbacks arrive in the inner MediaBrowserListener, which updates mIsPlaying,
 * currState, currId, the title and the background image. The seek bar, wired to the controller
 * once the connection is up, reports positions back through the UpdateTimeLister methods. Button
 * taps are forwarded to a MediaUiControlLister, and setData keeps the list used to turn a media id
 * into a queue index.
 */
package com.daldador.rzf.audio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldador.baselibs.glide.GlideApp;
import com.daldador.plyaer.listener.MediaUiControlLister;
import com.daldador.rzf.R;
import com.daldador.rzf.audio.callback.MediaStateLister;
import com.daldador.rzf.audio.client.MediaBrowserHelper;
import com.daldador.rzf.audio.service.MusicService;
import com.daldador.rzf.audio.service.contentcatalogs.MusicDataEntity;
import com.daldador.rzf.audio.service.contentcatalogs.MusicLibrary;
import com.daldador.rzf.audio.ui.MediaSeekBar;
import com.daldador.rzf.audio.ui.SeekBarMediaController;
import com.daldador.rzf.audio.util.AudioTimeFomat;

import java.util.ArrayList;
import java.util.List;

/**
 * The view takes three roles itself: click handler for its buttons, time listener for the seek bar
 * controller, and state listener fed by MediaBrowserListener.
 */
public class AudioPlayView extends FrameLayout implements View.OnClickListener, SeekBarMediaController.UpdateTimeLister, MediaStateLister {


    private View view;
    private Context mContext;
    private ImageView mMediaControlsImage;
    private TextView title;
    private ImageView bgImageView;
    private MediaSeekBar mSeekBarAudio;
    private TextView currTimeText;
    private TextView totalTimeText;
    private ImageView audioLoading;
    private TextView cutVideModle;
    private ImageView downLoad;
    private ImageView headCutModle;
    private ImageView collect;
    private ImageView share;
    private ImageView back;
    /**
     * skipToQueueItem passes a position in this list as the queue index, so it only points at the
     * right track if the session queue was built in this list's order.
     */
    private List<MusicDataEntity> musicDataList = new ArrayList<>();
    private MediaUiControlLister mediaUiControlLister;

    private Animation animation;

    /**
     * -1 means no state has been reported yet; it is also the value stored when the session
     * reports a null playback state.
     */
    private int currState = -1;

    public long getCurrPotint() {
        return currPotint;
    }

    /**
     * Last position given to updateCurrTime; it is passed to cutModle so the other mode can resume
     * from the same point.
     */
    private long currPotint;

    public boolean ismIsPlaying() {
        return mIsPlaying;
    }

    private boolean mIsPlaying;

    public String getCurrId() {
        return currId;
    }

    private String currId;


    /**
     * Sent as the first argument of every cutModle call from this view.
     */
    private final String currModle = "AUDIO";

    /**
     * The layout is inflated with no parent, so its root's layout attributes are not applied;
     * addView then gives it default FrameLayout parameters.
     */
    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_audio_control, null);
        this.addView(view);
        initView(view);
        initListener();
    }

    /**
     * The loading animation is created once here and reused by both currState and updateBuffTime.
     */
    public void initView(View view) {
        mSeekBarAudio = view.findViewById(R.id.seekBar);
        mMediaControlsImage = view.findViewById(R.id.iv_play);
        title = view.findViewById(R.id.curr_Title);
        bgImageView = view.findViewById(R.id.audio_control_bg);
        currTimeText = view.findViewById(R.id.curr_time);
        totalTimeText = view.findViewById(R.id.total_time);
        audioLoading = view.findViewById(R.id.audio_loading);
        cutVideModle = view.findViewById(R.id.cut_video);
        downLoad = view.findViewById(R.id.iv_download);
        headCutModle = view.findViewById(R.id.iv_luvoice);
        share = view.findViewById(R.id.iv_share);
        collect = view.findViewById(R.id.iv_addmy);
        back = view.findViewById(R.id.back);
        //加载动画
        animation = AnimationUtils.loadAnimation(mContext, R.anim.audio_loading);
        LinearInterpolator interpolator = new LinearInterpolator();  //匀速
        animation.setInterpolator(interpolator);
    }

    public void initListener() {
        mMediaControlsImage.setOnClickListener(this);
        cutVideModle.setOnClickListener(this);
        downLoad.setOnClickListener(this);
        headCutModle.setOnClickListener(this);
        share.setOnClickListener(this);
        collect.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes by the caller also
     * change what skipToQueueItem searches.
     */
    public void setData(List<MusicDataEntity> musicList) {
        musicDataList = musicList;
        MusicLibrary.addData(musicList);
    }


    @Override
    public void onClick(View v) {
        // Every branch except play and cut_video calls mediaUiControlLister without a null check,
        // so setMediaUiControlLister must run before those buttons can be tapped.
        switch (v.getId()) {
            case R.id.back:
                mediaUiControlLister.back();
                break;
            case R.id.iv_play:
                // Taps are ignored while the session is still connecting, so no play or pause is
                // sent before it is ready.
                if (currState == PlaybackStateCompat.STATE_CONNECTING) {
                    return;
                }
                // mIsPlaying mirrors the last playback state, so the button toggles between pause
                // and play.
                if (mIsPlaying) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.cut_video:
                // Only switches mode once a media id has arrived through currIndex.
                if (!TextUtils.isEmpty(currId)) {
                    mediaUiControlLister.cutModle(currModle, currId, currPotint);
                }
                break;
            case R.id.iv_download:
                mediaUiControlLister.downLoad(currId);
                break;
            case R.id.iv_luvoice:
                mediaUiControlLister.cutModle(currModle, currId, currPotint);

                break;
            case R.id.iv_addmy:
                mediaUiControlLister.collect(currId);
                break;
            case R.id.iv_share:
                mediaUiControlLister.share(currId);
                break;

        }

    }


    @Override
    public void updateCurrTime(int v) {
        // The position is stored before formatting; the string round trip gives the same value as
        // a cast, e.g. 15000 becomes "15000" and then 15000L.
        currPotint = v;
        currTimeText.setText(AudioTimeFomat.formatTime(Long.parseLong(v + "")));

    }

    @Override
    public void updateTotalTime(long v) {
        totalTimeText.setText(AudioTimeFomat.formatTime(v));
    }

    @Override
    public void updateBuffTime(int currBufferTime, int totalTime) {

        // While connecting, currState already controls the spinner. Otherwise it shows only when
        // both values are equal (30000 and 30000 shows it, 12000 and 30000 hides it).
        if (currState != PlaybackStateCompat.STATE_CONNECTING) {
            if (currBufferTime == totalTime) {
                audioLoading.setVisibility(View.VISIBLE);
                audioLoading.setAnimation(animation);
            } else {
                audioLoading.clearAnimation();
                audioLoading.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void currState(int v) {
        Log.d("++++++++++=", "state:" + v);
        currState = v;
        if (v == PlaybackStateCompat.STATE_CONNECTING) {
            audioLoading.setVisibility(View.VISIBLE);
            audioLoading.setAnimation(animation);
        } else {
            audioLoading.clearAnimation();
            audioLoading.setVisibility(View.GONE);
        }

    }

    @Override
    public void currIndex(String v) {
        currId = v;
    }


    /**
     * Null until connect(); every transport method checks it before use.
     */
    private MediaBrowserHelper mMediaBrowserHelper;

    /**
     * Any existing session is stopped first. A second call disconnects the old helper before
     * replacing it.
     */
    public void connect() {
        // stop must come before disconnect because it sends through the old helper's transport
        // controls. On a first call both only skip the helper, since it is still null.
        stop();
        disconnect();
        // The view itself is passed as the time listener for the seek bar and as the state
        // listener for the callback.
        mMediaBrowserHelper = new MediaBrowserConnection(mContext, this);
        mMediaBrowserHelper.registerCallback(new MediaBrowserListener(this));
        // Starts the connection; the seek bar gets its controller later, in onConnected.
        mMediaBrowserHelper.onStart();

    }

    /**
     * The seek bar is unhooked first, then the helper is stopped; the field is not cleared.
     */
    public void disconnect() {
        if (mSeekBarAudio != null) {
            mSeekBarAudio.disconnectController();
        }
        if (mMediaBrowserHelper != null) {
            mMediaBrowserHelper.onStop();
        }
    }

    public void setMediaUiControlLister(MediaUiControlLister lister) {
        mediaUiControlLister = lister;
    }

    /**
     * The mIsPlaying guard turns repeated calls while playing into no-ops; pause uses the matching
     * guard.
     */
    public void start() {
        if (!mIsPlaying) {
            if (mMediaBrowserHelper != null) {
                mMediaBrowserHelper.getTransportControls().play();
            }
        }
    }

    public void stop() {
        if (mMediaBrowserHelper != null) {
            mMediaBrowserHelper.getTransportControls().stop();
        }
    }

    /**
     * Passes any action straight to the session; the speed methods below use this path with the
     * action "speed".
     */
    public void sendCustomAction(String action, Bundle extras) {
        if (mMediaBrowserHelper != null) {
            mMediaBrowserHelper.getTransportControls().sendCustomAction(action, extras);
        }
    }

    public void pause() {
        if (mIsPlaying) {
            if (mMediaBrowserHelper != null) {
                mMediaBrowserHelper.getTransportControls().pause();
            }
        }
    }

    /**
     * Unlike start and pause, this is sent whatever the current state is.
     */
    public void seekTo(long pos) {
        Log.d("000000______",""+currState);

        if (mMediaBrowserHelper != null) {
            mMediaBrowserHelper.getTransportControls().seekTo(pos);
        }
    }

    public void skipToNext() {
        if (mMediaBrowserHelper != null) {
            mMediaBrowserHelper.getTransportControls().skipToNext();
        }
    }

    public void skipToPrevious() {
        if (mMediaBrowserHelper != null) {
            mMediaBrowserHelper.getTransportControls().skipToPrevious();
        }
    }

    /**
     * A linear search maps the id to its list position, e.g. ids ["a","b"] with id "b" gives index
     * 1. An unknown id returns without sending anything. Each entity needs a non-null media id, or
     * equals throws. The seek is sent first, then the skip, then the speed as a float under the
     * key "speed".
     */
    public void skipToQueueItem(String id, int pos, float spee) {
        int index = -1;
        for (int i = 0; i < musicDataList.size(); i++) {
            if (musicDataList.get(i).getMediaId().equals(id)) {
                index = i;
                break;
            }
        }
        if(index==-1){
            return;
        }
        if (mMediaBrowserHelper != null) {
            mMediaBrowserHelper.getTransportControls().seekTo(pos);
            mMediaBrowserHelper.getTransportControls().skipToQueueItem(index);
            Bundle b = new Bundle();
            b.putFloat("speed", spee);
            mMediaBrowserHelper.getTransportControls().sendCustomAction("speed", b);
        }
    }

    /**
     * Builds the same bundle as skipToQueueItem: a float stored under "speed" and sent with the
     * action "speed".
     */
    public void setSpeed(float spee) {
        if (mMediaBrowserHelper != null) {
            Bundle b = new Bundle();
            b.putFloat("speed", spee);
            mMediaBrowserHelper.getTransportControls().sendCustomAction("speed", b);
        }
    }


    /**
     * Binds to MusicService and, once connected, hands the controller to the seek bar and fills
     * the session queue.
     */
    private class MediaBrowserConnection extends MediaBrowserHelper {

        /**
         * The outer view, handed to the seek bar so it can report current and total time.
         */
        private UpdateTimeLister lister;

        private MediaBrowserConnection(Context context, UpdateTimeLister lister) {
            super(context, MusicService.class);
            this.lister = lister;
        }

        @Override
        protected void onConnected(@NonNull MediaControllerCompat mediaController) {

            mSeekBarAudio.setMediaController(mediaController, lister);

        }

        @Override
        protected void onChildrenLoaded(@NonNull String parentId,
                                        @NonNull List<MediaBrowserCompat.MediaItem> children) {

            super.onChildrenLoaded(parentId, children);

            final MediaControllerCompat mediaController = getMediaController();

            // Queue up all loaded media items.
            for (final MediaBrowserCompat.MediaItem mediaItem : children) {
                // Items are queued in the order they arrive, and that order is what the indexes in
                // skipToQueueItem depend on.
                mediaController.addQueueItem(mediaItem.getDescription());
            }

            // Call prepare now so pressing play just works.
            mediaController.getTransportControls().prepare();
        }
    }


    /**
     * Turns controller callbacks into view state: the playing flag, loading state, current id,
     * title and background.
     */
    private class MediaBrowserListener extends MediaControllerCompat.Callback {
        private MediaStateLister lister;

        private MediaBrowserListener(MediaStateLister lister) {
            this.lister = lister;
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
            // Only STATE_PLAYING counts as playing; paused, buffering and a null state all count
            // as not playing, so the next tap calls start.
            mIsPlaying = playbackState != null &&
                    playbackState.getState() == PlaybackStateCompat.STATE_PLAYING;
            // A null state is sent on as -1, which hides the loading spinner.
            lister.currState(playbackState != null ? playbackState.getState() : -1);
            // The play button is selected exactly while playing.
            mMediaControlsImage.setSelected(mIsPlaying);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat mediaMetadata) {
            // Null metadata leaves the id, title and background as they were.
            if (mediaMetadata == null) {
                return;
            }
            String id = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            lister.currIndex(id);
            title.setText(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            // the genre field carries the background image url
            GlideApp.with(mContext).load(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE)).into(bgImageView);
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();

        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            super.onQueueChanged(queue);
        }
    }

}
