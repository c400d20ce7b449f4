package android.support.v4.media;

import android.util.Log;

/** Outlined error log: the text, then the exception's message. */
public class ErrorLogHelper {
    public static void log(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }
}
