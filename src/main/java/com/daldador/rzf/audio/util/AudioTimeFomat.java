package com.daldador.rzf.audio.util;

import java.util.Locale;

/**
 * Formats a time in milliseconds for the audio players: "mm:ss", or "h:mm:ss" from one hour on.
 */
public class AudioTimeFomat {

    private AudioTimeFomat() {
    }

    public static String formatTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
