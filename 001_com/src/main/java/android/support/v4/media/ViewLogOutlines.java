/*
 * Inflates layouts with a parent view's context and composes and logs messages from numbers,
 * flags, thread descriptions and exception text. Most methods append to the caller's
 * StringBuilder, so its earlier text forms the start of each result or log line.
 */
package android.support.v4.media;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Outlined view, string and log helpers shared by the code base. */
public class ViewLogOutlines {
    public static View inflateFromParent(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String appendIntAndChar(StringBuilder sb, int n, char c) {
        sb.append(n);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Logs s1 followed by n as an error, then returns s2 unchanged, so a caller can log and return
     * a fallback value in one expression.
     */
    public static String logErrorAndReturn(String s1, long n, String tag, String s2) {
        Log.e(tag, s1 + n);
        return s2;
    }

    public static void logErrorWithMessage(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    public static void appendThreadAndText(StringBuilder sb, String s) {
        sb.append(Thread.currentThread());
        sb.append(s);
    }

    public static void appendBooleanAndLogInfo(StringBuilder sb, boolean b, String tag) {
        sb.append(b);
        Log.i(tag, sb.toString());
    }
}
