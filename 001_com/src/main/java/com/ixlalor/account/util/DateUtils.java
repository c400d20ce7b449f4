package com.ixlalor.account.util;

import java.util.Calendar;

/**
 * Day boundaries of the data periods.
 */
public class DateUtils {

    /**
     * The start (00:00 local time) of the day the given number of days before today.
     */
    public static long getTimeBeforeDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
