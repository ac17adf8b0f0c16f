package com.daldador.rzf.audio.ui;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.daldador.rzf.audio.client.MediaBrowserHelper;

/**
 * A seek bar bound to a media session through a SeekBarMediaController: it follows the playing
 * item and seeks it when dragged.
 */
public class MediaSeekBar extends AppCompatSeekBar {

    private MediaControllerCompat mMediaController;
    private SeekBarMediaController mControllerCallback;

    public MediaSeekBar(Context context) {
        super(context);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Follows this controller from now on (a former one is let go); the times also go to lister.
     */
    public void setMediaController(MediaControllerCompat mediaController, MediaBrowserHelper.UpdateTimeLister lister) {
        disconnectController();
        if (mediaController == null) {
            return;
        }
        mMediaController = mediaController;
        mControllerCallback = new SeekBarMediaController(this, mediaController, lister);
        setOnSeekBarChangeListener(mControllerCallback);
        mediaController.registerCallback(mControllerCallback);
        // Show where the session is right now, not only after its next change.
        mControllerCallback.onMetadataChanged(mediaController.getMetadata());
        mControllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
    }

    public void disconnectController() {
        if (mMediaController != null) {
            mMediaController.unregisterCallback(mControllerCallback);
            mControllerCallback.release();
            setOnSeekBarChangeListener(null);
            mControllerCallback = null;
            mMediaController = null;
        }
    }
}
