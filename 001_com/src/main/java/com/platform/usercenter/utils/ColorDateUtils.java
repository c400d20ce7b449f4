package com.platform.usercenter.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates and times for display in the user's locale and clock setting.
 */
public class ColorDateUtils {

    private final Context mContext;

    public ColorDateUtils(Context context) {
        mContext = context;
    }

    private static Locale locale() {
        return Locale.getDefault();
    }

    /**
     * The date of date, with its year when withYear is true: "Mar 5, 2024" or "Mar 5".
     */
    public String getYMDDate(Date date, boolean withYear) {
        String pattern = DateFormat.getBestDateTimePattern(locale(), withYear ? "yMMMd" : "MMMd");
        return new SimpleDateFormat(pattern, locale()).format(date);
    }

    /**
     * The time of date down to seconds, in the device's 12- or 24-hour clock.
     */
    public String getTimeToSeconds(Date date) {
        String skeleton = DateFormat.is24HourFormat(mContext) ? "Hms" : "hms";
        String pattern = DateFormat.getBestDateTimePattern(locale(), skeleton);
        return new SimpleDateFormat(pattern, locale()).format(date);
    }

    /**
     * True when the display language is Chinese.
     */
    public boolean isChinese() {
        return "zh".equals(mContext.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
