package com.daldador.baselibs.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current date text and weekday names.
 */
public class DateUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DateUtils() {
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurDateStr() {
        return getCurDateStr(DEFAULT_FORMAT);
    }

    /**
     * Now in the given SimpleDateFormat pattern.
     */
    public static String getCurDateStr(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * The Chinese weekday name of a date, for example "星期一".
     */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
