package com.daldador.plyaer.view;

/**
 * Settings for an IjkVideoView, made with the Builder: the player to use (an IjkPlayer, possibly
 * with its own options), hardware decoding, and turning to full screen with the device.
 */
public class PlayerConfig {

    public final IjkPlayer mCustomMediaPlayer;
    public final boolean enableMediaCodec;
    public final boolean mAutoRotate;

    private PlayerConfig(Builder builder) {
        mCustomMediaPlayer = builder.customMediaPlayer;
        enableMediaCodec = builder.enableMediaCodec;
        mAutoRotate = builder.autoRotate;
    }

    public static class Builder {
        private IjkPlayer customMediaPlayer;
        private boolean enableMediaCodec;
        private boolean autoRotate;

        /** The player the view uses instead of a plain IjkPlayer. */
        public Builder setCustomMediaPlayer(IjkPlayer mediaPlayer) {
            customMediaPlayer = mediaPlayer;
            return this;
        }

        /** Decode with MediaCodec. */
        public Builder enableMediaCodec() {
            enableMediaCodec = true;
            return this;
        }

        /** Enter full screen when the device is turned to landscape while playing, leave it when turned back. */
        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
