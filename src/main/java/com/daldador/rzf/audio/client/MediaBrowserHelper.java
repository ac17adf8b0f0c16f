/*
 * Fans one media session out to any number of MediaControllerCompat.Callback objects kept in
 * mCallbackList. After onStart connects, the connection callback builds a controller from the
 * session token, registers the single MediaControllerCallback on it, brings the list up to date,
 * calls the subclass hook, then subscribes to the root. The relay callback forwards metadata,
 * state, queue and destruction to every listed callback. onStop, a suspended connection and a
 * destroyed session all send a null state as a reset. While disconnected, getTransportControls
 * hands out controls of a static idle session.
 */
package com.daldador.rzf.audio.client;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects a screen to a media browser service: onStart binds and subscribes to the service's
 * root, onStop lets go. Once connected, subclasses get the session's MediaControllerCompat
 * (onConnected) and the catalog (onChildrenLoaded); the callbacks given to registerCallback hear
 * every state and metadata change of the session.
 */
public class MediaBrowserHelper {

    /**
     * The playing times, in milliseconds, that a connected screen shows (through its seek bar).
     */
    public interface UpdateTimeLister {

        void updateCurrTime(int curr);

        void updateTotalTime(long total);

        /**
         * The current position and the buffered position; equal while playback waits for data.
         */
        void updateBuffTime(int curr, int buffered);
    }

    private static final String TAG = "MediaBrowserHelper";

    private final Context mContext;
    private final Class<? extends MediaBrowserServiceCompat> mServiceClass;
    /**
     * Callbacks are only ever added and they outlive connections; one added twice gets each event
     * twice.
     */
    private final List<MediaControllerCompat.Callback> mCallbackList = new ArrayList<>();

    /**
     * One instance each, reused across connections, so the unregisterCallback in onStop removes
     * the same object that onConnected registered.
     */
    private final MediaBrowserConnectionCallback mConnectionCallback = new MediaBrowserConnectionCallback();
    private final MediaControllerCallback mControllerCallback = new MediaControllerCallback();
    private final MediaBrowserSubscriptionCallback mSubscriptionCallback = new MediaBrowserSubscriptionCallback();

    private MediaBrowserCompat mMediaBrowser;
    private MediaControllerCompat mMediaController;

    /**
     * Takes the commands given before the connection is up (or after it is gone): a session that
     * nobody plays, so they are dropped instead of failing.
     */
    private static MediaSessionCompat sIdleSession;
    /**
     * Static, so one idle session is shared by every helper in the process; it is built on first
     * need.
     */
    private static MediaControllerCompat sIdleController;

    public MediaBrowserHelper(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
        mContext = context;
        mServiceClass = serviceClass;
    }

    public void onStart() {
        // Further onStart calls while a browser exists do nothing, giving one connection per start
        // and stop cycle.
        if (mMediaBrowser == null) {
            mMediaBrowser = new MediaBrowserCompat(mContext, new ComponentName(mContext, mServiceClass),
                    mConnectionCallback, null);
            mMediaBrowser.connect();
        }
    }

    public void onStop() {
        // The relay is removed before disconnecting, so no session event arrives after stop.
        if (mMediaController != null) {
            mMediaController.unregisterCallback(mControllerCallback);
            mMediaController = null;
        }
        if (mMediaBrowser != null) {
            // The root is only readable while connected, so unsubscribe is skipped otherwise.
            if (mMediaBrowser.isConnected()) {
                mMediaBrowser.unsubscribe(mMediaBrowser.getRoot());
            }
            mMediaBrowser.disconnect();
            mMediaBrowser = null;
        }
        // Callbacks get a null state as the sign that nothing is playing any more.
        resetState();
    }

    /**
     * Called once the controller exists.
     */
    protected void onConnected(@NonNull MediaControllerCompat mediaController) {
    }

    /**
     * Called with the service's catalog after the connection.
     */
    protected void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
    }

    /**
     * Called when the service goes away.
     */
    protected void onDisconnected() {
    }

    protected final MediaControllerCompat getMediaController() {
        return mMediaController;
    }

    /**
     * Never returns null: without a controller the idle session's controls come back and commands
     * sent to them go nowhere.
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        if (mMediaController != null) {
            return mMediaController.getTransportControls();
        }
        Log.d(TAG, "not connected: the command is dropped");
        return idleController().getTransportControls();
    }

    public void registerCallback(MediaControllerCompat.Callback callback) {
        if (callback == null) {
            return;
        }
        // A callback added after the connection is caught up at once with the current metadata and
        // state; one added before is caught up when the connection comes up.
        mCallbackList.add(callback);
        if (mMediaController != null) {
            MediaMetadataCompat metadata = mMediaController.getMetadata();
            if (metadata != null) {
                callback.onMetadataChanged(metadata);
            }
            PlaybackStateCompat state = mMediaController.getPlaybackState();
            if (state != null) {
                callback.onPlaybackStateChanged(state);
            }
        }
    }

    private MediaControllerCompat idleController() {
        if (sIdleController == null) {
            // The application context keeps the static session from holding on to an activity.
            Context app = mContext.getApplicationContext();
            sIdleSession = new MediaSessionCompat(app, TAG);
            sIdleController = new MediaControllerCompat(app, sIdleSession);
        }
        return sIdleController;
    }

    private void resetState() {
        for (MediaControllerCompat.Callback callback : mCallbackList) {
            callback.onPlaybackStateChanged(null);
        }
    }

    private class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {

        @Override
        public void onConnected() {
            try {
                // The session token exists only once connected, which is why the controller is
                // made here and not in onStart.
                mMediaController = new MediaControllerCompat(mContext, mMediaBrowser.getSessionToken());
                mMediaController.registerCallback(mControllerCallback);
                // Bring the callbacks up to the session's present state.
                mControllerCallback.onMetadataChanged(mMediaController.getMetadata());
                mControllerCallback.onPlaybackStateChanged(mMediaController.getPlaybackState());
                // The subclass hook runs before the subscription, so onConnected always precedes
                // onChildrenLoaded.
                MediaBrowserHelper.this.onConnected(mMediaController);
            } catch (RemoteException e) {
                Log.e(TAG, "cannot make the media controller", e);
                // Without a controller the root is not subscribed.
                return;
            }
            mMediaBrowser.subscribe(mMediaBrowser.getRoot(), mSubscriptionCallback);
        }

        @Override
        public void onConnectionSuspended() {
            // Only the controller is dropped here; mMediaBrowser is kept.
            mMediaController = null;
            resetState();
            onDisconnected();
        }

        @Override
        public void onConnectionFailed() {
            // mMediaBrowser stays set after a failure, so onStart does not try again until onStop
            // clears it.
            Log.e(TAG, "cannot connect to " + mServiceClass.getSimpleName());
        }
    }

    private class MediaBrowserSubscriptionCallback extends MediaBrowserCompat.SubscriptionCallback {

        @Override
        public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
            // Children that arrive after the controller is gone are ignored.
            if (mMediaController != null) {
                MediaBrowserHelper.this.onChildrenLoaded(parentId, children);
            }
        }
    }

    /**
     * Hands each change of the session on to the registered callbacks.
     */
    private class MediaControllerCallback extends MediaControllerCompat.Callback {

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            for (MediaControllerCompat.Callback callback : mCallbackList) {
                callback.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (MediaControllerCompat.Callback callback : mCallbackList) {
                callback.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            for (MediaControllerCompat.Callback callback : mCallbackList) {
                callback.onQueueChanged(queue);
            }
        }

        @Override
        public void onSessionDestroyed() {
            // The reset comes first, so callbacks see a null state before onSessionDestroyed.
            resetState();
            for (MediaControllerCompat.Callback callback : mCallbackList) {
                callback.onSessionDestroyed();
            }
            // Tears the connection down as onStop does, so the next onStart connects afresh.
            onStop();
        }
    }
}
