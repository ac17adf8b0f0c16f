/*
 * Each initPlayer call replaces the player and attaches listeners that forward its callbacks to
 * the current PlayerEventListener, read at callback time, so the listener may be set before or
 * after. Every call except release and isPlaying uses mMediaPlayer directly, so initPlayer must
 * come first and again after release. A typical order is initPlayer, setDataSource, setSurface,
 * prepareAsync, then start once onPrepared arrives. The buffered percentage is cached from the
 * buffering callback rather than asked of the player.
 */
package com.daldador.plyaer.view;

import android.content.Context;
import android.view.Surface;

import com.daldador.plyaer.listener.PlayerEventListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Thin wrapper over one IjkMediaPlayer that passes its events to a PlayerEventListener.
 * A screen that needs player options subclasses it and overrides setOptions(), which runs on every
 * new player, with mMediaPlayer ready to take setOption calls.
 */
public class IjkPlayer {

    protected Context mAppContext;
    protected IjkMediaPlayer mMediaPlayer;
    private PlayerEventListener mPlayerEventListener;
    /**
     * Last percent from the buffering callback; reset to 0 for each new player.
     */
    private int mBufferedPercent;

    public IjkPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /** Creates a fresh player (releasing any earlier one) and applies setOptions(). */
    public void initPlayer() {
        if (mMediaPlayer != null) {
            // The old player is released before it is replaced; the new listeners go only on the
            // new one.
            mMediaPlayer.release();
        }
        mBufferedPercent = 0;
        mMediaPlayer = new IjkMediaPlayer();
        // Options are applied on the fresh player before any data source is set or preparation
        // starts.
        setOptions();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onPrepared();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onCompletion();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onError();
                }
                // Returning true tells the player that the error has been handled here.
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onInfo(what, extra);
                }
                return true;
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                mBufferedPercent = percent;
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onBufferingUpdate(percent);
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // Updates with a zero width or height are not forwarded.
                if (mPlayerEventListener != null && width > 0 && height > 0) {
                    mPlayerEventListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    /** Player options; the default sets none. */
    public void setOptions() {
    }

    /** Asks for hardware decoding (MediaCodec) instead of the software decoder. */
    public void setEnableMediaCodec(boolean enable) {
        // 1 turns the three MediaCodec options on, 0 turns them off; call it after initPlayer, for
        // example from setOptions, before prepareAsync.
        long value = enable ? 1 : 0;
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", value);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", value);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", value);
    }

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        mPlayerEventListener = playerEventListener;
    }

    /** Sets the source; a bad source is reported as an error. */
    public void setDataSource(String path) {
        try {
            mMediaPlayer.setDataSource(path);
        } catch (Exception e) {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }

    public void prepareAsync() {
        try {
            // Only IllegalStateException is caught and reported; other exceptions still reach the
            // caller.
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }

    public void start() {
        mMediaPlayer.start();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Cleared so a second release does nothing and isPlaying returns false; other calls
            // need a new initPlayer.
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(long time) {
        mMediaPlayer.seekTo(time);
    }

    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    public void setSpeed(float speed) {
        mMediaPlayer.setSpeed(speed);
    }
}
