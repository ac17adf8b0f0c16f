/*
 * Callbacks for video playback state: started, paused, completed, prepared, info and errors.
 */
package com.daldador.plyaer.listener;

public interface VideoListener {
    void onVideoStarted();

    void onVideoPaused();

    void onComplete();

    void onInfo(int what, int extra);

    void onError();

    void onPrepared();

}
