package com.platform.usercenter.vip.timer;

import java.util.Locale;

/** Formats the time left of a count-down. */
public class TimeFormatter {

    /** Milliseconds as HH:mm:ss, for example 3725000 gives "01:02:05". */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
