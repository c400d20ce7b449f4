/*
 * Gates debug, warning and error logging on a static flag. The flag is read from the
 * persist.sys.assert.panic system property when the class loads and defaults to false. Each log
 * method formats its template only when the flag is set. PanicObserver rereads the property on any
 * content change, so later calls follow the new value.
 */
package app.debuglog;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Log switch with panic system property control.
 */
public class DebugLog {
    public static volatile DebugLog instance;
    public static boolean enabled = readPanicFlag();
    public static AtomicBoolean observing = new AtomicBoolean(false);

    public static void debug(String tag, String template, Object ...args) {
        if (enabled) {
            Log.d(tag, formatMessage(template, args));
        }
    }

    public static void warn(String tag, String template, Object ...args) {
        if (enabled) {
            Log.w(tag, formatMessage(template, args));
        }
    }

    public static void error(String tag, String template, Object ...args) {
        if (enabled) {
            Log.e(tag, formatMessage(template, args));
        }
    }

    /**
     * A null template gives an empty string. With no arguments, the template is returned
     * unformatted, so a literal percent sign never reaches String.format.
     */
    public static String formatMessage(String template, Object[] args) {
        if (template == null) {
            return "";
        } else {
            return args.length > 0 ? String.format(template, args) : template;
        }
    }

    public static boolean readPanicFlag() {
        return SystemProperties.getBoolean("persist.sys.assert.panic", false);
    }

    public static class PanicObserver extends ContentObserver {
        public PanicObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            enabled = readPanicFlag();
        }
    }
}
