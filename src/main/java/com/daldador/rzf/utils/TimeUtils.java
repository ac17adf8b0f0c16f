package com.daldador.rzf.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for lesson lengths and for once-a-day prompts.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Today's date as "yyyy-MM-dd", e.g. "2024-03-01"; two calls on the same day give equal
     * strings, which is how the home page shows a prompt only once a day.
     */
    public static String getFormatDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on: 75 gives "01:15", 3725 gives "01:02:05".
     * Zero or less gives "00:00".
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(int i) {
        return i >= 0 && i < 10 ? "0" + i : String.valueOf(i);
    }
}
