package com.platform.usercenter.support;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Formats the time of a message for a list: the time of day for today, else the date.
 */
public class TimeFormatter {

    public static String format(long time, Context context) {
        Date date = new Date(time);
        if (DateUtils.isToday(time)) {
            return DateFormat.getTimeFormat(context).format(date);
        }
        return DateFormat.getDateFormat(context).format(date);
    }
}
