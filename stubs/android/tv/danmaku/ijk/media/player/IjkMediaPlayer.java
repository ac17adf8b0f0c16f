/*
 * Plain stand-in of the ijkplayer native player (tv.danmaku.ijk.media.player), written for this
 * project. It decodes nothing; it keeps the player's state machine and a clock:
 * - setDataSource takes the length from a query parameter d=<seconds> of the source (60 s without);
 * - prepareAsync answers on the main looper: onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) for an
 *   empty source or a local file that does not exist, otherwise a 1280x720 video size, buffering at
 *   100 % and onPrepared (playing at once unless the player option start-on-prepared is 0, as ijk);
 * - while playing, the position advances with SystemClock.uptimeMillis() times the speed, and
 *   onCompletion fires when it reaches the length.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Length of a source that does not name its own, in ms. */
    public static final long DEFAULT_DURATION_MS = 60_000L;

    private static final Pattern DURATION_PARAM = Pattern.compile("[?&]d=(\\d+(?:\\.\\d+)?)");

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    /**
     * Every event in this stub arrives on the main looper, whatever thread built the player. ijk
     * instead delivers events on the looper of the thread that created the player, and uses the
     * main looper only when that thread has none.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> options = new HashMap<>();

    private State state = State.IDLE;
    private String dataSource;
    private long durationMs;
    /** Position at clockStart (while playing) or the frozen position (otherwise). */
    private long basePositionMs;
    private long clockStart;
    private float speed = 1f;
    private boolean renderingStarted;
    private Surface surface;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completionCheck = this::checkCompletion;

    /**
     * Loads no native library and sets up no native player. ijk's constructor does both before any
     * other call can be made.
     */
    public IjkMediaPlayer() {
    }

    /**
     * Options are only kept in the map, and the only one ever read is the player option
     * start-on-prepared, in prepareAsync. ijk passes each option on to the native player and
     * FFmpeg, where it takes effect.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, String.valueOf(value));
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        durationMs = DEFAULT_DURATION_MS;
        if (path != null) {
            Matcher m = DURATION_PARAM.matcher(path);
            if (m.find()) {
                durationMs = (long) (Double.parseDouble(m.group(1)) * 1000);
            }
        }
        state = State.INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        handler.post(() -> {
            if (state != State.PREPARING) {
                return;
            }
            if (!sourceReadable()) {
                fail(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                return;
            }
            state = State.PREPARED;
            basePositionMs = 0;
            renderingStarted = false;
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, 1280, 720, 1, 1);
            }
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, 100);
            }
            if (!"0".equals(options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared"))) {
                startClock();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    private boolean sourceReadable() {
        if (TextUtils.isEmpty(dataSource)) {
            return false;
        }
        String path = dataSource;
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        } else if (!path.startsWith("/")) {
            return true;
        }
        int query = path.indexOf('?');
        return new File(query >= 0 ? path.substring(0, query) : path).exists();
    }

    private void fail(int what, int extra) {
        state = State.ERROR;
        handler.removeCallbacks(completionCheck);
        boolean handled = onErrorListener != null && onErrorListener.onError(this, what, extra);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        switch (state) {
            case STARTED:
                return;
            case COMPLETED:
                basePositionMs = 0;
                // fall through
            case PREPARED:
            case PAUSED:
                startClock();
                break;
            default:
                throw new IllegalStateException("start in state " + state);
        }
    }

    private void startClock() {
        state = State.STARTED;
        clockStart = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(() -> {
                if (onInfoListener != null && state != State.END) {
                    onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    /** Freezes the clock at the current position. */
    private void freeze() {
        basePositionMs = getCurrentPosition();
        handler.removeCallbacks(completionCheck);
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state == State.STARTED) {
            freeze();
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == State.STARTED || state == State.PAUSED || state == State.PREPARED
                || state == State.COMPLETED || state == State.PREPARING) {
            freeze();
            state = State.STOPPED;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (state == State.IDLE || state == State.INITIALIZED || state == State.ERROR || state == State.END) {
            return;
        }
        basePositionMs = Math.max(0, Math.min(msec, durationMs));
        if (state == State.STARTED) {
            clockStart = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state == State.STARTED) {
            long elapsed = (long) ((SystemClock.uptimeMillis() - clockStart) * speed);
            return Math.min(durationMs, basePositionMs + elapsed);
        }
        if (state == State.COMPLETED) {
            return durationMs;
        }
        return basePositionMs;
    }

    @Override
    public long getDuration() {
        switch (state) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case COMPLETED:
            case STOPPED:
                return durationMs;
            default:
                return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (state == State.STARTED) {
            basePositionMs = getCurrentPosition();
            clockStart = SystemClock.uptimeMillis();
            this.speed = speed;
            scheduleCompletion();
        } else {
            this.speed = speed;
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionCheck);
        long remaining = durationMs - getCurrentPosition();
        handler.postDelayed(completionCheck, Math.max(0, (long) Math.ceil(remaining / speed)));
    }

    private void checkCompletion() {
        if (state != State.STARTED) {
            return;
        }
        if (getCurrentPosition() < durationMs) {
            scheduleCompletion();
            return;
        }
        state = State.COMPLETED;
        basePositionMs = durationMs;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void release() {
        reset();
        state = State.END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        dataSource = null;
        durationMs = 0;
        basePositionMs = 0;
        renderingStarted = false;
        speed = 1f;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
