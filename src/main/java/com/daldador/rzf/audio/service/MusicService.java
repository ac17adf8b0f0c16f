/*
 * Drives background playback: the session callback turns each transport command into changes to
 * the queue (mPlaylist, mQueueIndex) and to one MediaPlayer at a time, which load creates and
 * releasePlayer tears down. The fields mPlayerMediaId, mPlayerPrepared, mPlayWhenReady and
 * mStartPosition carry a request across the asynchronous prepare, so a play or seek sent while an
 * item is loading takes effect in the prepared listener. Each command that changes playback ends
 * in publishState or publishError, and clients read the result through the session. keepAlive
 * starts the service while something plays, and onStop stops it again.
 */
package com.daldador.rzf.audio.service;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import com.daldador.rzf.audio.service.contentcatalogs.MusicDataEntity;
import com.daldador.rzf.audio.service.contentcatalogs.MusicLibrary;
import com.daldador.rzf.audio.ui.SuspendPop;
import com.daldador.rzf.audio.util.SettingsCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the lessons' audio in the background. It offers MusicLibrary's catalog to the player
 * views, keeps the queue they add, and plays the queue's items with a MediaPlayer under the
 * commands of a MediaSessionCompat: play, pause, stop, seek, skip (to the next, previous or a
 * given queue item) and the custom actions "speed" (extras float "speed") and "CLEAN" (close the
 * floating control). When the last screen lets go while an item is loaded, the floating control
 * (SuspendPop) is shown, if the overlay permission is granted.
 */
public class MusicService extends MediaBrowserServiceCompat {

    private static final String TAG = "MusicService";
    private static final String ACTION_SPEED = "speed";
    private static final String ACTION_CLEAN = "CLEAN";
    /**
     * Every published state, the error state included, lists these actions; the callback also
     * handles skip to next and previous.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_PREPARE
            | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;

    private MediaSessionCompat mSession;
    /**
     * A controller on the service's own session, handed to the floating control so it reads the
     * same metadata and state as the screens.
     */
    private MediaControllerCompat mController;
    /**
     * Queue in the order items were added; each QueueItem id is the list size when it was added.
     */
    private final List<MediaSessionCompat.QueueItem> mPlaylist = new ArrayList<>();
    /**
     * Index into mPlaylist of the current item, or -1 when none is chosen; onPlay and onPrepare
     * pick 0 in that case.
     */
    private int mQueueIndex = -1;

    private MediaPlayer mMediaPlayer;
    /**
     * The media id loaded in mMediaPlayer, null when there is no player.
     */
    private String mPlayerMediaId;
    /**
     * Set only once the prepared listener has run for the current player; calls such as seekTo and
     * getCurrentPosition are made only when it is set.
     */
    private boolean mPlayerPrepared;
    /**
     * Whether the loading item should start once prepared; a pause or a completion clears it.
     */
    private boolean mPlayWhenReady;
    /**
     * Where a loading item starts, in milliseconds.
     */
    private long mStartPosition;
    /**
     * The last seek asked for; a skip to a queue item starts the item there (the player view sends
     * the seek just before the skip).
     */
    private long mPendingSeek;
    /**
     * Buffered milliseconds sent with each state: the whole duration for a local file, otherwise
     * the duration scaled by the buffering percent.
     */
    private long mBufferedPosition;
    private float mSpeed = 1.0f;
    private int mState = PlaybackStateCompat.STATE_NONE;
    /**
     * Set once startService succeeds, so keepAlive starts the service only once and onStop knows
     * to stop it.
     */
    private boolean mStarted;
    private SuspendPop mSuspendPop;

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = new MediaSessionCompat(this, TAG);
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        mSession.setCallback(new SessionCallback());
        setSessionToken(mSession.getSessionToken());
        mController = new MediaControllerCompat(this, mSession);
        // An initial STATE_NONE gives clients a state to read before any command arrives.
        publishState(PlaybackStateCompat.STATE_NONE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started only to outlive the screens while an item plays; not restarted if killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // mPlayerMediaId is null after releasePlayer, so the control shows only while an item is
        // loaded or loading.
        if (mPlayerMediaId != null) {
            showSuspendPop();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // The floating control and the player are freed before the session they report to is
        // released.
        cleanSuspendPop();
        releasePlayer();
        mSession.setActive(false);
        mSession.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // A player view is back on screen, so the floating control is not needed.
        cleanSuspendPop();
        // Every client gets the same root with no extras, whatever its package or hints.
        return new BrowserRoot(MusicLibrary.getRoot(), null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The loading view queues these items next, so the queue starts afresh.
        mPlaylist.clear();
        mQueueIndex = -1;
        // The items come in catalog order, so a list position is the queue index the view adds
        // next.
        result.sendResult(MusicLibrary.getMediaItems());
    }

    private void showSuspendPop() {
        // Without the overlay permission nothing is shown and no error is published.
        if (!SettingsCompat.canDrawOverlays(this)) {
            return;
        }
        // A control already showing is removed first, so at most one exists.
        cleanSuspendPop();
        try {
            mSuspendPop = new SuspendPop(this);
            mSuspendPop.createToucher(this, mController);
            // The control shows the item once it hears of it: tell it the one loaded now.
            mSession.setMetadata(mController.getMetadata());
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot show the floating control", e);
            // Left null on failure, so a later cleanSuspendPop does nothing.
            mSuspendPop = null;
        }
    }

    private void cleanSuspendPop() {
        if (mSuspendPop != null) {
            mSuspendPop.clean();
            mSuspendPop = null;
        }
    }

    /**
     * Keeps the service alive while something plays, even with no screen bound.
     */
    private void keepAlive() {
        if (!mStarted) {
            // Starting from the background can throw IllegalStateException on newer platforms;
            // mStarted then stays false and the next play tries again.
            try {
                startService(new Intent(this, MusicService.class));
                mStarted = true;
            } catch (IllegalStateException e) {
                Log.w(TAG, "cannot start the service from the background", e);
            }
        }
    }

    private String mediaIdAt(int index) {
        // Returns null for -1 or any index past the end, which playItem treats as nothing to play.
        if (index < 0 || index >= mPlaylist.size()) {
            return null;
        }
        return mPlaylist.get(index).getDescription().getMediaId();
    }

    /**
     * Plays the queue item at index from startMs.
     */
    private void playItem(int index, long startMs) {
        String mediaId = mediaIdAt(index);
        if (mediaId == null) {
            return;
        }
        mQueueIndex = index;
        // For example, playItem(2, 30000) on the prepared item seeks to 30 s and starts; on the
        // same item still loading it stores 30000 for the prepared listener; on another item it
        // loads that item, which seeks there once prepared.
        if (mediaId.equals(mPlayerMediaId) && mPlayerPrepared) {
            mMediaPlayer.seekTo((int) startMs);
            startPlayer();
        } else if (mediaId.equals(mPlayerMediaId)) {
            // Still loading: it starts there once ready.
            mStartPosition = startMs;
            mPlayWhenReady = true;
        } else {
            mStartPosition = startMs;
            load(mediaId, true);
        }
    }

    private void load(String mediaId, boolean playWhenReady) {
        // The former player is released first, so only one MediaPlayer exists and its listeners
        // never act on the new item.
        releasePlayer();
        MusicDataEntity entity = MusicLibrary.getEntity(mediaId);
        // Metadata with the listed length is published at once; the prepared listener republishes
        // it with the player's length.
        MediaMetadataCompat metadata = MusicLibrary.getMetadata(mediaId, 0);
        if (metadata != null) {
            mSession.setMetadata(metadata);
        }
        // With no entity or url, only the error is published, and the player stays released with
        // mPlayerMediaId null.
        if (entity == null || TextUtils.isEmpty(entity.getMusicUrl())) {
            publishError("no audio for " + mediaId);
            return;
        }
        mSession.setActive(true);
        mPlayerMediaId = mediaId;
        mPlayWhenReady = playWhenReady;
        mBufferedPosition = 0;
        final String url = entity.getMusicUrl();
        // Any url not starting with http counts as local, so its buffered position becomes the
        // whole length once prepared.
        final boolean local = !url.startsWith("http");
        mMediaPlayer = new MediaPlayer();
        // AudioAttributes needs API 21; older versions use the music stream instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
        } else {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mMediaPlayer.setOnPreparedListener(mp -> {
            // mPlayerMediaId is set first, so from here on currentPosition reads the player rather
            // than mStartPosition; the stored start is applied and cleared before play begins or
            // the pause is published.
            mPlayerPrepared = true;
            // getDuration gives -1 when the length is unknown, so it is floored at 0, and
            // getMetadata then keeps the listed length.
            long duration = Math.max(0, mp.getDuration());
            if (local) {
                mBufferedPosition = duration;
            }
            MediaMetadataCompat real = MusicLibrary.getMetadata(mPlayerMediaId, duration);
            if (real != null) {
                mSession.setMetadata(real);
            }
            if (mStartPosition > 0) {
                mp.seekTo((int) mStartPosition);
                mStartPosition = 0;
            }
            if (mPlayWhenReady) {
                startPlayer();
            } else {
                publishState(PlaybackStateCompat.STATE_PAUSED);
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            // The lesson ends here: the next one may need a purchase, so nothing follows on its
            // own. A new play starts the item again.
            mPlayWhenReady = false;
            mp.seekTo(0);
            publishState(PlaybackStateCompat.STATE_PAUSED);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "player error " + what + "/" + extra + " for " + url);
            releasePlayer();
            publishError("cannot play " + url);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mPlayerPrepared) {
                // The cast to long comes before the multiplication so the product cannot overflow
                // int: 600000 ms at 40 percent gives 240000.
                mBufferedPosition = (long) mp.getDuration() * percent / 100;
                publishState(mState);
            }
        });
        // A seek ends later than it is asked for: the position is published again when it does.
        mMediaPlayer.setOnSeekCompleteListener(mp -> publishState(mState));
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                publishState(PlaybackStateCompat.STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mState == PlaybackStateCompat.STATE_BUFFERING) {
                publishState(mp.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
            }
            return false;
        });
        try {
            mMediaPlayer.setDataSource(url);
            // prepareAsync returns at once; the prepared or error listener finishes the load.
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open " + url, e);
            releasePlayer();
            publishError("cannot open " + url);
            return;
        }
        // Published only after prepareAsync has been accepted, so a failed open leaves the error
        // state in place.
        publishState(PlaybackStateCompat.STATE_CONNECTING);
        keepAlive();
    }

    private void startPlayer() {
        mPlayWhenReady = true;
        mMediaPlayer.start();
        // Speed is applied after start because applySpeed acts only on a playing player.
        applySpeed();
        publishState(PlaybackStateCompat.STATE_PLAYING);
        keepAlive();
    }

    private void applySpeed() {
        // PlaybackParams needs API 23; below that, mSpeed is only published while the audio plays
        // at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPlayerPrepared && mMediaPlayer.isPlaying()) {
            try {
                // Unset fields of new params keep the player's current values.
                mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            } catch (IllegalStateException | IllegalArgumentException e) {
                Log.w(TAG, "cannot set the speed " + mSpeed, e);
            }
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // The id and prepared flag are cleared as well, so callers can tell that no item is
            // loaded; mQueueIndex and mStartPosition are kept.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayerMediaId = null;
        mPlayerPrepared = false;
    }

    private long currentPosition() {
        if (mPlayerPrepared) {
            return mMediaPlayer.getCurrentPosition();
        }
        // Before prepare, this reports where the loading item will start, so a seek made during
        // loading shows at once.
        return mStartPosition;
    }

    /**
     * Each state carries the position, speed and buffered length at the moment of publishing, so
     * clients can work out the position between updates.
     */
    private void publishState(int state) {
        mState = state;
        mSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, currentPosition(), mSpeed)
                .setBufferedPosition(mBufferedPosition)
                .setActiveQueueItemId(mQueueIndex >= 0 ? mPlaylist.get(mQueueIndex).getQueueId()
                        : MediaSessionCompat.QueueItem.UNKNOWN_ID)
                .build());
    }

    private void publishError(String message) {
        // mState records the error, so a later publishState(mState) keeps the error state, though
        // without its message.
        mState = PlaybackStateCompat.STATE_ERROR;
        mSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(PlaybackStateCompat.STATE_ERROR, 0, mSpeed)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, message)
                .build());
    }

    private class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
            // Ids count 0, 1, 2 and match indexes until onLoadChildren clears the queue.
            int id = mPlaylist.size();
            mPlaylist.add(new MediaSessionCompat.QueueItem(description, id));
            // An item still loaded from an earlier queue keeps its place in the new one.
            if (mQueueIndex < 0 && mPlayerMediaId != null && mPlayerMediaId.equals(description.getMediaId())) {
                mQueueIndex = id;
            }
            // The session gets a copy, so later adds to mPlaylist do not change the queue it has
            // published.
            mSession.setQueue(new ArrayList<>(mPlaylist));
        }

        @Override
        public void onPrepare() {
            if (mPlaylist.isEmpty()) {
                return;
            }
            if (mQueueIndex < 0) {
                mQueueIndex = 0;
            }
            // Only shows what play would start; an item that is loaded already stays as it is.
            if (mPlayerMediaId == null) {
                MediaMetadataCompat metadata = MusicLibrary.getMetadata(mediaIdAt(mQueueIndex), 0);
                if (metadata != null) {
                    mSession.setMetadata(metadata);
                }
                mSession.setActive(true);
            }
        }

        @Override
        public void onPlay() {
            if (mPlaylist.isEmpty()) {
                return;
            }
            if (mQueueIndex < 0) {
                mQueueIndex = 0;
            }
            String mediaId = mediaIdAt(mQueueIndex);
            // On the same item, it starts if prepared or is marked to start once ready; another
            // item is loaded, starting at any position an earlier seek stored.
            if (mediaId.equals(mPlayerMediaId)) {
                if (mPlayerPrepared) {
                    startPlayer();
                } else {
                    mPlayWhenReady = true;
                }
            } else {
                load(mediaId, true);
            }
        }

        @Override
        public void onPause() {
            // Clearing this also keeps an item that is still loading from starting once it is
            // prepared.
            mPlayWhenReady = false;
            if (mPlayerPrepared && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            // With nothing loaded, no state is published, so a stopped or error state stays.
            if (mPlayerMediaId != null) {
                publishState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onStop() {
            releasePlayer();
            // Reset after the release, so the stopped state is published at position 0.
            mStartPosition = 0;
            publishState(PlaybackStateCompat.STATE_STOPPED);
            mSession.setActive(false);
            // stopSelf runs only when keepAlive started the service.
            if (mStarted) {
                mStarted = false;
                stopSelf();
            }
        }

        @Override
        public void onSeekTo(long pos) {
            // Always remembered for a skip that may follow; onSkipToQueueItem uses it and clears
            // it.
            mPendingSeek = pos;
            if (mPlayerPrepared) {
                mMediaPlayer.seekTo((int) pos);
                // The state is published now and again when the seek completes, since the position
                // moves only then.
                publishState(mState);
            } else {
                mStartPosition = pos;
            }
        }

        @Override
        public void onSkipToQueueItem(long queueId) {
            // Searches by queue id, since ids and indexes can differ after the queue is rebuilt;
            // an unknown id does nothing and keeps the pending seek.
            for (int i = 0; i < mPlaylist.size(); i++) {
                if (mPlaylist.get(i).getQueueId() == queueId) {
                    long start = mPendingSeek;
                    mPendingSeek = 0;
                    playItem(i, start);
                    return;
                }
            }
        }

        @Override
        public void onSkipToNext() {
            if (!mPlaylist.isEmpty()) {
                // Wraps around: with 3 items, index 2 goes to 0, and -1 (none) also goes to 0.
                playItem((mQueueIndex + 1) % mPlaylist.size(), 0);
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (!mPlaylist.isEmpty()) {
                // Index 0 or -1 (none) wraps to the last item: with 3 items, 0 goes to 2.
                playItem(mQueueIndex <= 0 ? mPlaylist.size() - 1 : mQueueIndex - 1, 0);
            }
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            if (ACTION_SPEED.equals(action)) {
                // Missing extras or a missing key both read as 0.
                float speed = extras == null ? 0 : extras.getFloat(ACTION_SPEED, 0);
                // 0 means no speed was chosen yet: the current one stays.
                if (speed > 0) {
                    mSpeed = speed;
                    applySpeed();
                    // Published only when an item is loaded; otherwise the new speed goes out with
                    // the next state.
                    if (mPlayerMediaId != null) {
                        publishState(mState);
                    }
                }
            } else if (ACTION_CLEAN.equals(action)) {
                cleanSuspendPop();
            }
        }
    }
}
