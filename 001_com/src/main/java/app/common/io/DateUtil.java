/*
 * Builds today's date as a yyyyMMdd string from the device clock and default time zone.
 */
package app.common.io;

import java.util.Calendar;

public class DateUtil {
    // Current date as yyyyMMdd, with month and day zero-padded.
    public static String getYearMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH counts from zero, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Values 1 to 9 get a leading zero and others are used as they are, so month 3 gives "03"
        // and day 15 gives "15".
        return calendar.get(Calendar.YEAR) + "" + ((month <= 0 || month >= 10) ? android.support.v4.media.MapStringOutlines.intPlusText(month, "") : android.support.v4.media.RouteLogOutlines.concatInt("0", month)) + ((day <= 0 || day >= 10) ? android.support.v4.media.MapStringOutlines.intPlusText(day, "") : android.support.v4.media.RouteLogOutlines.concatInt("0", day));
    }
}
