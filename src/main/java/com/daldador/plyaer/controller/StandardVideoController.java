/*
 * Draws playback controls over a video and drives them from two sides. User input (clicks, seek
 * bar drags and taps handled by a GestureDetector) becomes calls on the MediaPlayerControl set by
 * setMediaPlayer, and state reports from the video view through setPlayState decide which views
 * show. Two runnables posted on this view share the timing: mShowProgress refreshes the bars about
 * once per second while playing, and mFadeOut hides the bars after a timeout. Both runnables are
 * removed on detach, and the tick is posted again on attach while playing.
 */
package com.daldador.plyaer.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldador.baselibs.utils.DisplayUtils;
import com.daldador.plyaer.R;
import com.daldador.plyaer.view.IjkVideoView;

import java.util.Locale;

/**
 * The standard controller drawn over an IjkVideoView: a top bar (back, title), a bottom bar
 * (play/pause, time, seek bar, full screen), a centre start button, a loading wheel, a thin
 * progress line while the bars are hidden, the thumb and cover images and a replay panel.
 * A tap shows or hides the bars (they hide again after a few seconds), a double tap pauses or
 * resumes. The video view reports its play state (IjkVideoView.STATE_*) and its player state
 * (normal or full screen) through setPlayState and setPlayerState. Subclasses may use another
 * layout (getLayoutId) that holds the same views.
 */
public class StandardVideoController extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Milliseconds the bars stay up after show() before mFadeOut hides them.
     */
    private static final int DEFAULT_TIMEOUT = 4000;

    /**
     * Inflating with this view as the parent returns the controller itself, so the lookups in
     * initView search its inflated children.
     */
    protected View controllerView;
    /**
     * Null until setMediaPlayer is called; most user actions skip their player call while it is
     * null, but back then finishes the activity.
     */
    protected MediaPlayerControl mediaPlayer;

    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;
    protected View backButtonrl;
    protected ImageView backButton;
    protected TextView title;
    protected ImageView playButton;
    protected ImageView startPlayButton;
    protected TextView currTime;
    protected TextView totalTime;
    protected SeekBar videoProgress;
    public ImageView fullScreenButton;
    protected ProgressBar loadingProgress;
    protected ProgressBar bottomProgress;
    protected ImageView thumb;
    protected ImageView fengmView;
    protected LinearLayout completeContainer;

    /**
     * mShowing lets show and hide change visibility only on a real change, and mIsDragging stops
     * setProgress from overwriting the seek bar while the user drags it.
     */
    protected boolean mShowing;
    protected boolean mIsDragging;
    /**
     * Last reported states; hide reads the play state to decide whether the thin progress line may
     * appear.
     */
    protected int mCurrentPlayState = IjkVideoView.STATE_IDLE;
    protected int mCurrentPlayerState = IjkVideoView.PLAYER_NORMAL;
    private GestureDetector mGestureDetector;

    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    protected final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // The tick aligns to whole seconds: at 2350 ms the next run comes after 650 ms, near
            // 3000 ms, so the time text changes in step with playback.
            int pos = setProgress();
            // Playback that is not running ends the chain; setPlayState(PLAYING), show and
            // attaching to the window start it again.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postDelayed(mShowProgress, 1000 - pos % 1000);
            }
        }
    };

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView is called inside this constructor, so a subclass override runs before that
        // subclass's field initializers and constructor body; a value it stores in a field that
        // has its own initializer is overwritten afterwards.
        initView();
    }

    /**
     * A subclass may return another layout, but it must contain every id looked up in initView, or
     * the casts and listener calls there fail.
     */
    protected int getLayoutId() {
        return R.layout.layout_standard_controller;
    }

    protected void initView() {
        controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        topContainer = (LinearLayout) controllerView.findViewById(R.id.top_container);
        bottomContainer = (LinearLayout) controllerView.findViewById(R.id.bottom_container);
        backButtonrl = controllerView.findViewById(R.id.back_rl);
        backButton = (ImageView) controllerView.findViewById(R.id.back);
        title = (TextView) controllerView.findViewById(R.id.title);
        playButton = (ImageView) controllerView.findViewById(R.id.iv_play);
        startPlayButton = (ImageView) controllerView.findViewById(R.id.start_play);
        currTime = (TextView) controllerView.findViewById(R.id.curr_time);
        totalTime = (TextView) controllerView.findViewById(R.id.total_time);
        videoProgress = (SeekBar) controllerView.findViewById(R.id.seekBar);
        fullScreenButton = (ImageView) controllerView.findViewById(R.id.fullscreen);
        loadingProgress = (ProgressBar) controllerView.findViewById(R.id.loading);
        bottomProgress = (ProgressBar) controllerView.findViewById(R.id.bottom_progress);
        thumb = (ImageView) controllerView.findViewById(R.id.thumb);
        fengmView = (ImageView) controllerView.findViewById(R.id.fengm);
        completeContainer = (LinearLayout) controllerView.findViewById(R.id.complete_container);

        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        startPlayButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        // The replay button sits in the replay panel; it is only wired up here, not kept in a
        // field.
        controllerView.findViewById(R.id.iv_replay).setOnClickListener(this);
        videoProgress.setOnSeekBarChangeListener(this);
        // Both bars run from 0 to 1000, so progress is expressed in thousandths of the duration.
        videoProgress.setMax(1000);
        bottomProgress.setMax(1000);

        playButton.setImageResource(android.R.drawable.ic_media_play);
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        completeContainer.setVisibility(GONE);
        fengmView.setVisibility(GONE);
        bottomProgress.setVisibility(GONE);

        // onDown must return true, or the detector receives none of the later events of the
        // gesture and neither tap callback fires.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTaped();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doPauseResume();
                return true;
            }
        });
    }

    /** Called by the video view the controller is attached to. */
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /** A single tap: shows the bars when hidden, hides them when shown. */
    protected void onTaped() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isFullScreen()) {
                mediaPlayer.stopFullScreen();
            } else {
                mediaPlayer.startFullScreen();
            }
        } else if (id == R.id.iv_play || id == R.id.start_play) {
            doPauseResume();
        } else if (id == R.id.iv_replay) {
            if (mediaPlayer != null) {
                mediaPlayer.refresh();
            }
        } else if (id == R.id.back) {
            // Back first leaves full screen; only in normal mode does it finish the activity found
            // from the context.
            if (mediaPlayer != null && mediaPlayer.isFullScreen()) {
                mediaPlayer.stopFullScreen();
            } else {
                Activity activity = DisplayUtils.scanForActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /** Pauses while playing, otherwise starts (or resumes) playback. */
    public void doPauseResume() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the bars and hides them again after timeout ms (0: stay). */
    public void show(int timeout) {
        if (!mShowing) {
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
            // The thin line is hidden while the bars are up because the seek bar shows the same
            // position.
            bottomProgress.setVisibility(GONE);
            mShowing = true;
        }
        // Refreshes the position at once instead of waiting for the next tick.
        post(mShowProgress);
        // Removing the callback before posting it again restarts the timeout on every show, so
        // repeated taps keep the bars up.
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    public void hide() {
        if (mShowing) {
            topContainer.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);
            // Only these four states have a position worth showing, so in any other state the thin
            // line stays hidden.
            if (mCurrentPlayState == IjkVideoView.STATE_PLAYING
                    || mCurrentPlayState == IjkVideoView.STATE_PAUSED
                    || mCurrentPlayState == IjkVideoView.STATE_BUFFERING
                    || mCurrentPlayState == IjkVideoView.STATE_BUFFERED) {
                bottomProgress.setVisibility(VISIBLE);
            }
            mShowing = false;
        }
        removeCallbacks(mFadeOut);
    }

    /** Normal (PLAYER_NORMAL, 10) or full screen (PLAYER_FULL_SCREEN, 11). */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        // The button's selected flag mirrors full screen, for a drawable that depends on it.
        fullScreenButton.setSelected(playerState == IjkVideoView.PLAYER_FULL_SCREEN);
    }

    /** One of the IjkVideoView.STATE_* values. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        switch (playState) {
            // Idle resets the controls to the start screen: no ticks, zeroed bars, and the start
            // button and thumb shown.
            case IjkVideoView.STATE_IDLE:
                hide();
                removeCallbacks(mShowProgress);
                videoProgress.setProgress(0);
                videoProgress.setSecondaryProgress(0);
                bottomProgress.setProgress(0);
                bottomProgress.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                playButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            case IjkVideoView.STATE_PREPARING:
                completeContainer.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                updateTitle();
                break;
            case IjkVideoView.STATE_PREPARED:
                loadingProgress.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_PLAYING:
                playButton.setImageResource(android.R.drawable.ic_media_pause);
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumb.setVisibility(GONE);
                fengmView.setVisibility(GONE);
                updateTitle();
                // Starts the per-second tick chain for this playback.
                post(mShowProgress);
                break;
            case IjkVideoView.STATE_PAUSED:
                playButton.setImageResource(android.R.drawable.ic_media_play);
                // Stopping the ticks while paused keeps the shown position frozen; resuming posts
                // them again through STATE_PLAYING.
                removeCallbacks(mShowProgress);
                break;
            case IjkVideoView.STATE_BUFFERING:
                loadingProgress.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_BUFFERED:
                loadingProgress.setVisibility(GONE);
                break;
            // Completion hides the bars, resets the progress and shows the replay panel, whose
            // button calls refresh.
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                hide();
                removeCallbacks(mShowProgress);
                playButton.setImageResource(android.R.drawable.ic_media_play);
                bottomProgress.setVisibility(GONE);
                bottomProgress.setProgress(0);
                videoProgress.setProgress(0);
                loadingProgress.setVisibility(GONE);
                completeContainer.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_ERROR:
                removeCallbacks(mShowProgress);
                playButton.setImageResource(android.R.drawable.ic_media_play);
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                break;
        }
    }

    private void updateTitle() {
        // Called on preparing and on playing, so a title set after the controller was built still
        // appears; a null title leaves the old text.
        if (mediaPlayer != null && mediaPlayer.getTitle() != null) {
            title.setText(mediaPlayer.getTitle());
        }
    }

    /** Shows the position on the bars; returns the position in ms. */
    protected int setProgress() {
        // Returning 0 here also places the next tick 1000 ms away.
        if (mediaPlayer == null || mIsDragging) {
            return 0;
        }
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (duration > 0) {
            videoProgress.setEnabled(true);
            // The math is done in double so that position * 1000 cannot overflow int on long
            // videos; 30000 ms of 120000 ms gives 0.25 * 1000 = 250.
            int pos = (int) (position * 1.0 / duration * videoProgress.getMax());
            videoProgress.setProgress(pos);
            bottomProgress.setProgress(pos);
        } else {
            // A duration of 0 or less disables seeking, because no position can be mapped onto the
            // bar.
            videoProgress.setEnabled(false);
        }
        int percent = mediaPlayer.getBufferPercentage();
        // Buffering of 95 % or more counts as full; 50 % gives 500 of 1000.
        int secondary = percent >= 95 ? videoProgress.getMax() : percent * videoProgress.getMax() / 100;
        videoProgress.setSecondaryProgress(secondary);
        bottomProgress.setSecondaryProgress(secondary);
        totalTime.setText(stringForTime(duration));
        currTime.setText(stringForTime(position));
        return position;
    }

    /** 65000 gives "01:05", 3725000 gives "01:02:05". */
    protected String stringForTime(int timeMs) {
        // Negative times are shown as 00:00.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time text; changes made by setProgress arrive with fromUser
        // false.
        if (!fromUser || mediaPlayer == null) {
            return;
        }
        // getDuration returns a long, so the product stays in long before the division: 120000 *
        // 250 / 1000 = 30000 ms.
        long newPosition = mediaPlayer.getDuration() * progress / seekBar.getMax();
        // Only the time text follows the drag; the actual seek waits for onStopTrackingTouch.
        currTime.setText(stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // Stopping the ticks and the fade keeps setProgress from moving the thumb and stops the
        // bars from hiding during the drag.
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null) {
            long newPosition = mediaPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax();
            mediaPlayer.seekTo(newPosition);
        }
        mIsDragging = false;
        // show restarts the ticks and the hide timeout that onStartTrackingTouch removed.
        show();
    }

    /** Moving to or from full screen detaches and re-attaches the controller; the ticks go on. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            post(mShowProgress);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posted runnables must not outlive the window; onAttachedToWindow restarts the tick while
        // playing.
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }
}
