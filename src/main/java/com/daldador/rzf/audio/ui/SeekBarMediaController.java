/*
 * Session callbacks set the bar's maximum, progress and secondary progress, and a finished drag
 * becomes a seekTo on the transport controls. Between callbacks, a main-thread tick extrapolates
 * the position from the last state, and it reposts itself only while playing. The callbacks and
 * the tick share the stored state, and the tracking flag set during a touch keeps the tick off the
 * thumb.
 */
package com.daldador.rzf.audio.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.SeekBar;

import com.daldador.rzf.audio.client.MediaBrowserHelper;

/**
 * Keeps a seek bar in step with a media session: the metadata's length is the bar's maximum,
 * the position is moved on every half second while playing, the buffered part is the secondary
 * progress, and a drag ends in a seek. Each figure also goes to an UpdateTimeLister.
 */
public class SeekBarMediaController extends MediaControllerCompat.Callback
        implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the times, all in milliseconds: the connection's time listener under the seek
     * bar's name.
     */
    public interface UpdateTimeLister extends MediaBrowserHelper.UpdateTimeLister {
    }

    private static final long TICK_MS = 500;

    private final SeekBar seekBar;
    private final MediaControllerCompat mediaController;
    private final MediaBrowserHelper.UpdateTimeLister lister;
    /**
     * Bound to the main looper, so the tick always runs on the UI thread that owns the SeekBar.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null before the first state and after onSessionDestroyed; showPosition then returns without
     * touching the bar.
     */
    private PlaybackStateCompat state;
    private boolean tracking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showPosition();
            if (isPlaying()) {
                // Stops rescheduling once paused or stopped, after one last refresh.
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public SeekBarMediaController(SeekBar seekBar, MediaControllerCompat mediaController,
                                  MediaBrowserHelper.UpdateTimeLister lister) {
        this.seekBar = seekBar;
        this.mediaController = mediaController;
        this.lister = lister;
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        // Null metadata gives a length of 0, which leaves the position unclamped in showPosition.
        long total = metadata == null ? 0 : metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        seekBar.setMax((int) Math.max(0, total));
        if (lister != null) {
            lister.updateTotalTime(Math.max(0, total));
        }
        showPosition();
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
        state = playbackState;
        // Cancels the pending tick first, so repeated callbacks never run two loops.
        handler.removeCallbacks(tick);
        showPosition();
        if (isPlaying()) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    public void onSessionDestroyed() {
        // A null state removes the tick and leaves the bar where it is.
        onPlaybackStateChanged(null);
    }

    /**
     * Stops the updates; called when the bar lets go of the controller.
     */
    public void release() {
        handler.removeCallbacks(tick);
    }

    private boolean isPlaying() {
        return state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    private void showPosition() {
        if (state == null) {
            return;
        }
        long position = state.getPosition();
        if (isPlaying()) {
            // Extrapolates from the last report: position 10000, updated 2000 ms ago, at speed
            // 1.5, gives 13000.
            long elapsed = SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime();
            position += (long) (elapsed * state.getPlaybackSpeed());
        }
        // A max of 0 means no known length, so only the lower bound of 0 applies.
        if (seekBar.getMax() > 0) {
            position = Math.min(position, seekBar.getMax());
        }
        position = Math.max(0, position);
        long buffered = state.getBufferedPosition();
        seekBar.setSecondaryProgress((int) buffered);
        // While dragging, the thumb and the current time come from onProgressChanged instead.
        if (!tracking) {
            seekBar.setProgress((int) position);
            if (lister != null) {
                lister.updateCurrTime((int) position);
            }
        }
        if (lister != null) {
            // Buffering reports the playhead as the buffered end; paused or stopped states send no
            // buffer time.
            if (state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                lister.updateBuffTime((int) position, (int) position);
            } else if (isPlaying()) {
                lister.updateBuffTime((int) position, (int) buffered);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags are forwarded; showPosition's own setProgress already reports the time.
        if (fromUser && lister != null) {
            lister.updateCurrTime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        tracking = false;
        // Progress is in milliseconds because the max is the duration, so it seeks directly.
        mediaController.getTransportControls().seekTo(bar.getProgress());
    }
}
