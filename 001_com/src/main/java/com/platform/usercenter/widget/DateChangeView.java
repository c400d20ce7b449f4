/*
 * Date picker that converts between its zero-based month index and one-based, hyphen-separated
 * date strings. setOldDate parses a year-month-day string into the picker and falls back to a
 * fixed date for empty or non-matching input. getCurDate reads the picker back as a string.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garberex.appcompat.picker.COUIDatePicker;
import com.platform.usercenter.tools.time.TimeInfoHelper;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Description: 生日选择数值 View
 */
public class DateChangeView extends COUIDatePicker {
    /**
     * 屏蔽 生日，时间日期 里的空格 非法值
     */
    public static final Pattern DATE_FORMAT_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");

    public DateChangeView(Context context) {
        super(context);
    }

    public DateChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取当前的日期
     *
     * @return 日期字符串
     */
    public String getCurDate() {
        // Joins the parts with hyphens and no padding, so month 4 and day 9 give a string ending
        // in -4-9.
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        String monthStr = String.valueOf(month);
        if (!TextUtils.isEmpty(monthStr) && monthStr.length() < 2) {
        }
        String dayStr = String.valueOf(day);
        if (!TextUtils.isEmpty(dayStr) && dayStr.length() < 2) {
        }
        return year + "-" + monthStr + "-" + dayStr;
    }

    /**
     * 设置日期
     *
     * @param date 日期
     */
    public void setOldDate(String date) {
        // The pattern is anchored, so find() accepts only strings of up to 32 characters made
        // entirely of digits and hyphens. Empty input and anything else get the fixed fallback
        // date.
        if (TextUtils.isEmpty(date) || !DATE_FORMAT_PATTERN.matcher(date).find()) {
            updateDate(1990, 7, 15);
        } else {
            Calendar newCalendar = Calendar.getInstance();
            String oldDate = date;
            newCalendar.setTimeInMillis(TimeInfoHelper.date2Mills(oldDate, "yyyy-MM-dd"));
            // Calendar.MONTH is zero-based, like the picker's month, so it is passed through
            // unchanged.
            updateDate(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * 当前月份
     */
    @Override
    public int getMonth() {
        //COUIDatePicker 月份从零开始
        return super.getMonth() + 1;
    }

    /**
     * 当前日期
     */
    public int getDay() {
        return getDayOfMonth();
    }

}
