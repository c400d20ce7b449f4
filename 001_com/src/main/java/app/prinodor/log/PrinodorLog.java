/*
 * Writes debug, warning and error messages to the Android log under a tag prefixed "Prinodor->",
 * but only while the persist.sys.assert.panic system property is true. The flag is read once at
 * class load and refreshed by the nested observer whenever it is notified.
 */
package app.prinodor.log;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemProperties;
import android.support.v4.media.session.StringHelper;
import android.util.Log;

public class PrinodorLog {
    public static boolean panicEnabled = SystemProperties.getBoolean("persist.sys.assert.panic", false);

    public static void debug(String module, String msg, Object... formats) {
        if(panicEnabled) {
            Log.d(StringHelper.concat("Prinodor->", module), format(msg, formats));
        }
    }

    public static void error(String module, String msg, Object... formats) {
        if(panicEnabled) {
            Log.e(StringHelper.concat("Prinodor->", module), format(msg, formats));
        }
    }

    public static String format(String pattern, Object[] formats) {
        if (pattern == null) {
            return "";
        }
        // A null pattern logs an empty string. With no arguments the pattern is logged verbatim,
        // so a lone % is not treated as a format specifier. With arguments, String.format applies,
        // so ("id=%d", 7) gives "id=7".
        return (formats == null || formats.length <= 0) ? pattern : String.format(pattern, formats);
    }

    public static void warn(String module, String msg, Object... formats) {
        if(panicEnabled) {
            Log.w(StringHelper.concat("Prinodor->", module), format(msg, formats));
        }
    }

    // Re-reads the logging switch whenever the observed setting changes.
    public static class PanicSwitchObserver extends ContentObserver {
        public PanicSwitchObserver(Handler handler) {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Both arguments are ignored: any notification triggers a fresh read, which falls back
            // to false when the property is unset.
            PrinodorLog.panicEnabled = SystemProperties.getBoolean("persist.sys.assert.panic", false);
        }
    }
}
