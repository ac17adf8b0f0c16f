package com.daldador.rzf.audio.callback;

/**
 * What the audio session reports to the player view: the playback state (a PlaybackStateCompat
 * STATE_* value, -1 when there is none) and the media id of the current item.
 */
public interface MediaStateLister {

    void currState(int v);

    void currIndex(String v);
}
