/*
 * Date helpers for the log code, built around the yyyyMMdd pattern used in log file names.
 * date2TimeStamp parses a date in the default locale and time zone to seconds since the epoch, and
 * returns 0 on failure. calculateMinDayMillis builds the cleanup cutoff from it, and isToday
 * checks whether a date string or a millisecond time falls on the current day.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import android.os.Build;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Locale;

import jd.Logger;

class LogDateUtil {
    static final String TIME_FORMAT_STR = "yyyyMMdd";


    /**
     * The parsed milliseconds are divided by 1000, so a parse result of 86,400,000 ms becomes
     * 86,400. Any parse error gives 0.
     */
    static long date2TimeStamp(String date, String format) {
        long time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            time = sdf.parse(date).getTime() / 1000;
        } catch (Exception e) {
            Logger.h(e);
            time = 0;
        }
        return time;
    }



    /**
     * From Android 8 (API 26) on, it compares the calendar day of both millisecond times in the
     * system zone. Older versions check only the first time against today, which matches the
     * caller below, where the second time is the current time.
     */
    private static boolean isSameDate(long date, long date2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ZoneId zone = ZoneId.systemDefault();
            LocalDateTime localDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(date), zone);
            LocalDateTime localDate2 = LocalDateTime.ofInstant(Instant.ofEpochMilli(date2), zone);
            return localDate.getYear() == localDate2.getYear()
                    && localDate.getMonthValue() == localDate2.getMonthValue()
                    && localDate.getDayOfMonth() == localDate2.getDayOfMonth();
        } else {
            return isToday(date);
        }
    }


    /**
     * One Time object is set first to the given milliseconds and then to now; the time counts as
     * today only when year, month and day of month all match.
     */
    static boolean isToday(long time) {
        Time now = new Time();
        now.set(time);
        int thenYear = now.year;
        int thenMonth = now.month;
        int thenMonthDay = now.monthDay;
        now.set(System.currentTimeMillis());
        return (thenYear == now.year)
                && (thenMonth == now.month)
                && (thenMonthDay == now.monthDay);
    }

    static boolean isToday(String date, String time_format_str) {
        long date1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(time_format_str, Locale.getDefault());
            // Unlike date2TimeStamp, this value stays in milliseconds. A failed parse gives 0,
            // which falls on the epoch day and so is not today.
            date1 = sdf.parse(date).getTime();
        } catch (Exception e) {
            Logger.h(e);
            date1 = 0;
        }
        long date2 = System.currentTimeMillis();
        return isSameDate(date1, date2);
    }

    /**
     * The result is in seconds. The current date is moved back maxDay days, formatted as yyyyMMdd
     * and parsed again, which drops the time of day, so maxDay 0 gives today's midnight. It
     * returns 0 on failure.
     */
    static long calculateMinDayMillis(int maxDay) {
        long minDayMillis = 0L;
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT_STR, Locale.getDefault());
            calendar.add(Calendar.DAY_OF_MONTH, -maxDay);
            String minData = sdf.format(calendar.getTime());
            Logger.n("calculateMinDayMillis" + minData);
            minDayMillis = date2TimeStamp(minData, TIME_FORMAT_STR);
        } catch (Exception e) {
            Logger.h(e);
            Logger.i("calculateMinDayMillis" + e.getLocalizedMessage());
        }
        return minDayMillis;
    }
}
