package com.talmevo.shoppingguide.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间换算
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" in the default time zone to epoch seconds; 0 for a bad string.
     */
    public static long dateToSeconds(String date) {
        if (date == null) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setLenient(false);
            return format.parse(date.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A number of seconds given as text; 0 for a bad string.
     */
    public static long parseSeconds(String seconds) {
        if (seconds == null) {
            return 0;
        }
        try {
            return Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
