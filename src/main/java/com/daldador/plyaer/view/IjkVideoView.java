/*
 * Plays a single url through an IjkPlayer whose output surface comes from a TextureView built for
 * each playback, with an optional controller stacked above it in one black container. Commands
 * such as start, pause, seekTo and setSpeed check mCurrentPlayState and either act on the player
 * or store the value (position, speed, scale, mirror) for the next player or render view to pick
 * up. Player events come back through the PlayerEventListener methods, which move the state on
 * through setPlayState; that call updates keep-screen-on and tells the controller. Full screen
 * reparents the container between this view and the activity's decor view, and with auto-rotate an
 * orientation listener drives that switch. setUrl has to come before start, because startPlay
 * returns without a url.
 */
package com.daldador.plyaer.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.daldador.baselibs.utils.DisplayUtils;
import com.daldador.plyaer.controller.MediaPlayerControl;
import com.daldador.plyaer.controller.StandardVideoController;
import com.daldador.plyaer.listener.PlayerEventListener;
import com.daldador.plyaer.listener.VideoListener;

/**
 * A video view: plays one url with an IjkPlayer into a TextureView, under an optional controller.
 * It keeps the play state (STATE_*), the position to resume from, the speed, the scale of the
 * picture and the mode (PLAYER_NORMAL or PLAYER_FULL_SCREEN). Full screen moves the player
 * (picture and controller) onto the activity's decor view in landscape with the system bars
 * hidden, and back. Playback state changes are told to the controller and to a VideoListener.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl, PlayerEventListener {

    /**
     * Play states, pushed to the controller by setPlayState; isInPlaybackState treats ERROR, IDLE
     * and PREPARING as having no usable player.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /**
     * Player modes for the controller, held in mCurrentPlayerState next to the boolean
     * mIsFullScreen, which is what guards the full-screen transitions.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /** Keep the video's aspect ratio inside the view. */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    /**
     * Fixed frame ratios: RenderView fits a 16:9 or 4:3 box inside the view whatever the video's
     * own ratio.
     */
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    /** Stretch to the whole view. */
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    /** The video's own pixel size. */
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    /** Fill the view keeping the aspect ratio, cutting off what sticks out. */
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    /**
     * OR-ed into the decor view's system UI visibility on entering full screen and masked out
     * again by showSysToolBar; the sticky immersive flag hides the bars again after a swipe shows
     * them for a moment.
     */
    private static final int SYSTEM_BARS_HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Null until startPlay builds it, and null again after releasePlayer.
     */
    protected IjkPlayer mMediaPlayer;
    /**
     * Defaults are no custom player, no MediaCodec and no auto-rotation; a config set later takes
     * effect at the next startPlay.
     */
    protected PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    protected StandardVideoController mVideoController;
    protected VideoListener mVideoListener;
    /**
     * Holds the render view at index 0 and the controller above it; this container, not the
     * IjkVideoView itself, is what moves to the decor view in full screen.
     */
    protected FrameLayout mPlayerContainer;
    protected RenderView mRenderView;
    /**
     * Wraps mSurfaceTexture and is handed to the player; releasePlayer frees both.
     */
    protected Surface mSurface;
    /** Kept while the TextureView is detached, so the last frame stays on screen. */
    protected SurfaceTexture mSurfaceTexture;

    public String mCurrentUrl;
    protected String mCurrentTitle = "";
    protected String mMediaId;
    /** Where playback resumes after (re)preparing, in ms. */
    protected long mCurrentPosition;
    /**
     * In this class it changes only through setPlayState, so the controller and keep-screen-on
     * stay in step with it.
     */
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean mIsFullScreen;
    /**
     * Kept even without a player; onPrepared applies it to each new player before starting it.
     */
    protected float mSpeed = 1f;
    /**
     * Scale and mirror are reapplied to every new RenderView in addDisplay, so they survive
     * refresh and definition changes.
     */
    protected int mScreenScale = SCREEN_SCALE_DEFAULT;
    protected boolean mMirror;

    /**
     * Built once, on the first startPlay with auto-rotate on, and reused; release disables it and
     * the next startPlay enables it again.
     */
    private OrientationEventListener mOrientationListener;
    /** 0 portrait, 1 landscape, -1 not known yet; auto-rotation acts only when it changes. */
    private int mOrientationZone = -1;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The container is added at once, so a controller can be set before any url is given.
     */
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
    }

    /** Puts the controller over the picture and tells it the current states. */
    public void setVideoController(StandardVideoController controller) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            // Gives the controller this view as its MediaPlayerControl, so it can drive playback
            // through the methods below.
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // A newly set controller missed earlier changes, so it is brought up to the current
            // mode and play state here.
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    public void setUrl(String url) {
        mCurrentUrl = url;
    }

    public void setTitle(String title) {
        mCurrentTitle = title;
    }

    @Override
    public String getTitle() {
        return mCurrentTitle;
    }

    public void setMediaId(String mediaId) {
        mMediaId = mediaId;
    }

    public String getMediaId() {
        return mMediaId;
    }

    /** Starts the url when idle (or after an error), resumes when paused; nothing without a url. */
    @Override
    public void start() {
        // An error is retried by a full startPlay, keeping whatever mCurrentPosition holds, so
        // onPrepared seeks back to it.
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            startPlay();
        } else if (mCurrentPlayState == STATE_PLAYBACK_COMPLETED) {
            refresh();
        } else if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            if (mVideoListener != null) {
                mVideoListener.onVideoStarted();
            }
        }
    }

    @Override
    public void pause() {
        // Guarded by isPlaying, so a pause while still preparing does nothing and onPrepared will
        // still start the video.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            if (mVideoListener != null) {
                mVideoListener.onVideoPaused();
            }
        }
    }

    /** Goes on playing after a pause, for example when the screen comes back. */
    public void resume() {
        // Unlike start, a completed video is not replayed and idle or error states do nothing, so
        // calling this from a lifecycle callback never begins a new playback.
        if (isInPlaybackState() && mCurrentPlayState != STATE_PLAYBACK_COMPLETED && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            if (mVideoListener != null) {
                mVideoListener.onVideoStarted();
            }
        }
    }

    /** Stops and frees the player; the view goes back to idle with the position at 0. */
    public void stopPlayback() {
        releasePlayer();
        mCurrentPosition = 0;
        // Skips telling the controller IDLE when the view is already idle.
        if (mCurrentPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    /** Like stopPlayback, and also stops following the device's rotation. */
    public void release() {
        stopPlayback();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void refresh() {
        // Zeroed before startPlay, so onPrepared skips its seek and playback begins at the start.
        mCurrentPosition = 0;
        releasePlayer();
        startPlay();
    }

    @Override
    public void seekTo(long pos) {
        // Before preparation ends the target is stored and onPrepared applies it: seekTo(30000)
        // while preparing makes onPrepared seek to 30 s.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        } else {
            mCurrentPosition = pos;
        }
    }

    @Override
    public long getCurrentPosition() {
        // While a player is usable its position is copied into mCurrentPosition, which is what a
        // restart after an error resumes from.
        if (isInPlaybackState()) {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        }
        return mCurrentPosition;
    }

    @Override
    public long getDuration() {
        // Callers get 0, not a player value, until preparation finishes.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Only a null check here, unlike the other getters, so the player is read even while
        // preparing.
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    /** Playback speed, 1 is normal; values of 0 or less are ignored. */
    public void setSpeed(float speed) {
        // A zero or negative speed is dropped and the old speed stays.
        if (speed <= 0) {
            return;
        }
        mSpeed = speed;
        // Without a prepared player the speed waits for onPrepared.
        if (isInPlaybackState()) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** One of the SCREEN_SCALE_* values. */
    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        if (mRenderView != null) {
            // setScaleType requests a layout, so the current view re-measures right away.
            mRenderView.setScaleType(screenScale);
        }
    }

    /** Shows the picture mirrored left to right, or normally again. */
    public void setMirrorRotation(boolean enable) {
        mMirror = enable;
        if (mRenderView != null) {
            // A scaleX of -1 flips the view about its center, the default pivot; the controller is
            // a sibling and is not flipped.
            mRenderView.setScaleX(enable ? -1 : 1);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public void startFullScreen() {
        Activity activity = DisplayUtils.scanForActivity(getContext());
        // If no activity is found from the context, nothing changes.
        if (mIsFullScreen || activity == null) {
            return;
        }
        // Sensor landscape lets the device use either landscape side.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Existing system UI flags are kept and the hide flags are added on top.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | SYSTEM_BARS_HIDDEN);
        // The container must leave this view before joining the decor view, because a view can
        // have only one parent; this view stays in the layout holding its place, empty.
        removeView(mPlayerContainer);
        // Added last to the decor view, so it draws over the whole window content.
        decorView.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    @Override
    public void stopFullScreen() {
        Activity activity = DisplayUtils.scanForActivity(getContext());
        if (!mIsFullScreen || activity == null) {
            return;
        }
        // Sets portrait on the way back, whatever orientation the activity was in before full
        // screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Must be false before showSysToolBar runs, since that method returns early while in full
        // screen.
        mIsFullScreen = false;
        showSysToolBar();
        setPlayerState(PLAYER_NORMAL);
    }

    /** Brings the status and navigation bars back, unless in full screen. */
    public void showSysToolBar() {
        Activity activity = DisplayUtils.scanForActivity(getContext());
        if (mIsFullScreen || activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = activity.getWindow().getDecorView();
        // Clears only the hide flags and leaves the other system UI flags as they were.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~SYSTEM_BARS_HIDDEN);
    }

    /** Leaves full screen on back; returns whether the press was used. */
    public boolean onBackPressed() {
        if (mIsFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    protected boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED and both buffering states, and
        // only while a player exists.
        return mMediaPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    protected void startPlay() {
        // Without a url nothing happens and the state stays as it was.
        if (TextUtils.isEmpty(mCurrentUrl)) {
            return;
        }
        // An existing player is reused; after releasePlayer it is null and a new one is built,
        // taking the config's custom player as it is when one is set.
        if (mMediaPlayer == null) {
            mMediaPlayer = mPlayerConfig.mCustomMediaPlayer != null
                    ? mPlayerConfig.mCustomMediaPlayer : new IjkPlayer(getContext());
        }
        // Set on every start, because releasePlayer clears the player's listener.
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        mMediaPlayer.setEnableMediaCodec(mPlayerConfig.enableMediaCodec);
        if (mPlayerConfig.mAutoRotate) {
            enableAutoRotate();
        }
        // The render view comes before prepare; when its texture becomes available,
        // onSurfaceTextureAvailable hands the surface to the player.
        addDisplay();
        setPlayState(STATE_PREPARING);
        mMediaPlayer.setDataSource(mCurrentUrl);
        // If an error was reported during setDataSource the state is now ERROR, and prepareAsync
        // is skipped.
        if (mCurrentPlayState == STATE_ERROR) {
            return;
        }
        mMediaPlayer.prepareAsync();
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // Cleared first, so no later event from this player reaches the view.
            mMediaPlayer.setPlayerEventListener(null);
            // stop is called only from states where the player was prepared; release alone handles
            // the others.
            if (isInPlaybackState()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            // The TextureView goes too, so the next startPlay builds a fresh one through
            // addDisplay.
            mPlayerContainer.removeView(mRenderView);
            mRenderView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Freed here, so the next render view starts from a new texture instead of the old frame.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Only keep-screen-on is reset; the play state is left to the caller, which sets IDLE in
        // stopPlayback and PREPARING through startPlay in refresh.
        setKeepScreenOn(false);
    }

    /** A new TextureView under the controller; its surface goes to the player once it exists. */
    private void addDisplay() {
        // An earlier render view is removed first, so only one sits under the controller.
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
        }
        mRenderView = new RenderView(getContext());
        mRenderView.setScaleType(mScreenScale);
        mRenderView.setScaleX(mMirror ? -1 : 1);
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // On a reattach, such as the container moving to the decor view, the new texture
                // is swapped for the kept one, so mSurface stays valid and the player keeps
                // drawing into the same surface.
                if (mSurfaceTexture != null) {
                    mRenderView.setSurfaceTexture(mSurfaceTexture);
                } else {
                    mSurfaceTexture = surfaceTexture;
                    // A leftover surface is released before a new one wraps this texture.
                    if (mSurface != null) {
                        mSurface.release();
                    }
                    mSurface = new Surface(surfaceTexture);
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Outside the playback states the player keeps its surface reference.
                if (mMediaPlayer != null && isInPlaybackState()) {
                    mMediaPlayer.setSurface(null);
                }
                // Returning false keeps the SurfaceTexture alive after detach, so it stays owned
                // by this view and releasePlayer frees it.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // Index 0 puts the picture below the controller, whether the controller was added earlier
        // or later.
        mPlayerContainer.addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Turning the device to landscape while playing enters full screen, back to portrait leaves it. */
    private void enableAutoRotate() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext().getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    int zone;
                    // Zones with dead bands: 340 to 20 degrees is portrait, 70 to 110 and 250 to
                    // 290 are landscape; 95 gives zone 1, while 45 or -1 (device lying flat)
                    // returns early, so a slight tilt never flips the mode.
                    if (orientation >= 340 || (orientation >= 0 && orientation <= 20)) {
                        zone = 0;
                    } else if ((orientation >= 70 && orientation <= 110) || (orientation >= 250 && orientation <= 290)) {
                        zone = 1;
                    } else {
                        return;
                    }
                    // Acts only when the zone changes, so leaving full screen with back while
                    // still holding the device in landscape does not re-enter it.
                    if (zone == mOrientationZone) {
                        return;
                    }
                    mOrientationZone = zone;
                    // Landscape enters full screen only while playing; portrait leaves it in any
                    // state.
                    if (zone == 1 && !mIsFullScreen && isPlaying()) {
                        startFullScreen();
                    } else if (zone == 0 && mIsFullScreen) {
                        stopFullScreen();
                    }
                }
            };
        }
        mOrientationListener.enable();
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        // The screen stays on only while playing or buffering; every other state, PREPARED and
        // PAUSED included, lets it sleep.
        setKeepScreenOn(playState == STATE_PLAYING || playState == STATE_BUFFERING || playState == STATE_BUFFERED);
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
    }

    // ---- events from the player ----

    /** Seeks to the saved position, lets the listener act (it may seek), then plays. */
    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) {
            // A stored position is applied before the video starts, for example 42000 after an
            // error retry or a definition switch resumes at 42 s.
            mMediaPlayer.seekTo(mCurrentPosition);
        }
        if (mVideoListener != null) {
            mVideoListener.onPrepared();
        }
        // If the listener moved the state away from PREPARED or freed the player, the video is not
        // started.
        if (mCurrentPlayState != STATE_PREPARED || mMediaPlayer == null) {
            return;
        }
        // The stored speed is applied to each new player before it starts.
        mMediaPlayer.setSpeed(mSpeed);
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
        if (mVideoListener != null) {
            mVideoListener.onVideoStarted();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (mRenderView != null) {
            // RenderView re-measures to the new size under the current scale type.
            mRenderView.setVideoSize(width, height);
        }
    }

    @Override
    public void onCompletion() {
        mCurrentPosition = 0;
        setPlayState(STATE_PLAYBACK_COMPLETED);
        if (mVideoListener != null) {
            mVideoListener.onComplete();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Buffering start and end become play states, which keeps the screen on through them; the
        // listener still gets every info code, whatever it is.
        if (what == tv.danmaku.ijk.media.player.IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == tv.danmaku.ijk.media.player.IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        } else if (what == tv.danmaku.ijk.media.player.IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            if (mRenderView != null) {
                mRenderView.setRotation(extra);
            }
        }
        if (mVideoListener != null) {
            mVideoListener.onInfo(what, extra);
        }
    }

    @Override
    public void onError() {
        // Only the state changes; the player object stays, and a later start runs startPlay on it
        // again.
        setPlayState(STATE_ERROR);
        if (mVideoListener != null) {
            mVideoListener.onError();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    /** The TextureView, measured after the scale type and the video's size. */
    protected static class RenderView extends TextureView {
        /**
         * Zero until the player reports a size; while either is 0, onMeasure keeps the sizes from
         * the specs.
         */
        private int mVideoWidth;
        private int mVideoHeight;
        private int mScaleType;

        public RenderView(Context context) {
            super(context);
            // Until a frame arrives the black of the container shows through.
            setOpaque(false);
        }

        public void setVideoSize(int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
        }

        public void setScaleType(int scaleType) {
            mScaleType = scaleType;
            requestLayout();
        }

        @Override
        public void setRotation(float rotation) {
            if (rotation != getRotation()) {
                super.setRotation(rotation);
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // At 90 or 270 degrees the view is measured against swapped bounds: a 1080x1920 slot
            // is measured as 1920x1080 before rotating.
            if (getRotation() == 90 || getRotation() == 270) {
                int swap = widthMeasureSpec;
                widthMeasureSpec = heightMeasureSpec;
                heightMeasureSpec = swap;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Without a video size or with zero bounds the spec sizes are used unchanged, as with
            // MATCH_PARENT.
            if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                float videoRatio = (float) mVideoWidth / mVideoHeight;
                switch (mScaleType) {
                    case SCREEN_SCALE_MATCH_PARENT:
                        break;
                    case SCREEN_SCALE_ORIGINAL:
                        // The spec is ignored here, so a video larger than the view extends past
                        // it.
                        width = mVideoWidth;
                        height = mVideoHeight;
                        break;
                    case SCREEN_SCALE_16_9:
                        videoRatio = 16f / 9f;
                        // For a 1000x1000 slot at 16:9, fitWidth gives 1000 and fitHeight gives
                        // min(1000, 562) = 562.
                        width = fitWidth(width, height, videoRatio);
                        height = fitHeight(width, height, videoRatio);
                        break;
                    case SCREEN_SCALE_4_3:
                        videoRatio = 4f / 3f;
                        width = fitWidth(width, height, videoRatio);
                        height = fitHeight(width, height, videoRatio);
                        break;
                    case SCREEN_SCALE_CENTER_CROP:
                        // The short side grows: a 1920x1080 slot (ratio 1.78) with a 4:3 video
                        // (1.33) gives height 1920 / 1.333 = 1440, centered by the layout's
                        // gravity with the excess outside the container.
                        if ((float) width / height > videoRatio) {
                            height = (int) (width / videoRatio);
                        } else {
                            width = (int) (height * videoRatio);
                        }
                        break;
                    default:
                        // Keeps the video's own ratio: a 1920x1080 slot with a 4:3 video gives
                        // width (int)(1080 * 1.333) = 1440 and height min(1080, 1080) = 1080.
                        width = fitWidth(width, height, videoRatio);
                        height = fitHeight(width, height, videoRatio);
                        break;
                }
            }
            setMeasuredDimension(width, height);
        }

        /** Width of the largest box of the ratio inside width x height. */
        private static int fitWidth(int width, int height, float ratio) {
            return (float) width / height > ratio ? (int) (height * ratio) : width;
        }

        /** Height of that box, given its width from fitWidth. */
        private static int fitHeight(int width, int height, float ratio) {
            // The cap keeps the result within the given height.
            return Math.min(height, (int) (width / ratio));
        }
    }
}
