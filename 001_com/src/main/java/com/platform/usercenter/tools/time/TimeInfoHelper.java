package com.platform.usercenter.tools.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Turns date texts into milliseconds. */
public class TimeInfoHelper {

    /** Milliseconds of {@code date} read with {@code pattern}; 0 when the text does not match. */
    public static long date2Mills(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
