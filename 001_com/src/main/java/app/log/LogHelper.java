package app.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps of the log lines written by the app's log formatter.
 */
public class LogHelper {
    public static final String defaultFormat = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * The current time in the given SimpleDateFormat pattern.
     */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
