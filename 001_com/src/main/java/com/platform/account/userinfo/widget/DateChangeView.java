/*
 * Date picker that reports months 1-based and reads or writes dates as "yyyy-MM-dd" text.
 * getCurDate builds such a string from the picker, and setOldDate parses one into it or falls back
 * to a fixed date.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garberex.appcompat.picker.COUIDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import account.nearlog.LogUtil2;
import app.install.Patterns;

public class DateChangeView extends COUIDatePicker {

    public DateChangeView(Context context) {
        super(context);
    }

    public DateChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateChangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The base picker counts months from 0, as Calendar does, so a month index of 2 is returned as
     * 3.
     */
    @Override
    public int getMonth() {
        //1-based
        return super.getMonth() + 1;
    }


    public int getDay() {
        return getDayOfMonth();
    }

    /**
     * Joins the parts with hyphens and no zero-padding, so a month of 3 appears as "3", not "03".
     */
    public String getCurDate() {
        String month = String.valueOf(getMonth());
        String day = String.valueOf(getDay());
        if (!TextUtils.isEmpty(month)) {
            month.length();
        }
        if (!TextUtils.isEmpty(day)) {
            day.length();
        }
        return getYear() + "-" + month + "-" + day;
    }


    public void setOldDate(String oldBirthday) {
        // Input must be non-empty and contain a match of Patterns.pattern somewhere, since find()
        // is used; otherwise the fixed default date is shown.
        if (!TextUtils.isEmpty(oldBirthday)
                && Patterns.pattern.matcher(oldBirthday).find()) {
            Calendar calendar = Calendar.getInstance();
            boolean empty = TextUtils.isEmpty(oldBirthday);
            long time = 0L;
            if (!empty && !TextUtils.isEmpty("yyyy-MM-dd")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = null;
                try {
                    date = format.parse(oldBirthday);
                } catch (ParseException e) {
                    LogUtil2.logExceptionTagged("TimeDateUtils", e);
                }
                if (date != null) {
                    time = date.getTime();
                }
            }
            // If parsing fails, time stays 0 and the picker moves to the epoch instant in the
            // default time zone.
            calendar.setTimeInMillis(time);

            updateDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE));
        } else {
            updateDate(1990,
                    7,
                    15);
        }
    }


}
