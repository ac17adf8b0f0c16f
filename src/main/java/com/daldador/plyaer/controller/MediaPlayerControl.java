package com.daldador.plyaer.controller;

/**
 * What a video controller may ask of the video view it is attached to. Times are in milliseconds.
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferPercentage();

    /** Plays the current url again from the start. */
    void refresh();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    String getTitle();
}
