/*
 * Callbacks for media player events: prepared, size change, completion, info, errors and buffering
 * percent.
 */
package com.daldador.plyaer.listener;

public interface PlayerEventListener {
    void onPrepared();
    void onVideoSizeChanged(int width, int height);
    void onCompletion();
    void onInfo(int what, int extra);
    void onError();
    void onBufferingUpdate(int percent);
}
