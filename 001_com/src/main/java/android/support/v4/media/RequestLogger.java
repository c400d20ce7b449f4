/*
 * Info log lines of requests, each started with the current thread's text.
 */
package android.support.v4.media;

import android.util.Log;

/** Outlined request log helpers of the network interceptors. */
public class RequestLogger {
    /**
     * Order: the thread, s1, the flag, then s2.
     */
    public static StringBuilder concat(String s1, boolean b, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread());
        sb.append(s1);
        sb.append(b);
        sb.append(s2);
        return sb;
    }

    /**
     * The url object is appended through its toString, and a null url appears as "null".
     */
    public static void log(StringBuilder sb, Object url, String tag) {
        sb.append(url);
        Log.i(tag, sb.toString());
    }
}
