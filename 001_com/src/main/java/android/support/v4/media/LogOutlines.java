/*
 * Builds log text with StringBuilder and writes it at info or error level. Several helpers append
 * to the caller's builder, and that builder keeps the added text afterwards.
 */
package android.support.v4.media;

import android.util.Log;

/** Outlined string and log helpers shared by the code base. */
public class LogOutlines {
    /**
     * For example, with sb holding "k", s "a" and chars ':' and ' ', the result is "ka: ".
     */
    public static String appendTextAndTwoChars(StringBuilder sb, String s, char c1, char c2) {
        sb.append(s);
        sb.append(c1);
        sb.append(c2);
        return sb.toString();
    }

    /**
     * For example, ("n=", 3, ";") gives a builder holding "n=3;".
     */
    public static StringBuilder newBuilderWithInt(String s1, int n, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(n);
        sb.append(s2);
        return sb;
    }

    public static StringBuilder newBuilderWithLong(String s1, long n, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(n);
        sb.append(s2);
        return sb;
    }

    /**
     * Behaves the same as logErrorWithExceptionMessage below. A null message is appended as
     * "null".
     */
    public static void logErrorWithMessage(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    /**
     * The int overload. For example, ("count ", 2, tag) logs "count 2" at info level.
     */
    public static void logInfoWithValue(String s, int n, String tag) {
        Log.i(tag, s + n);
    }

    /**
     * A null object is logged as "null".
     */
    public static void logInfoWithValue(String s, Object o, String tag) {
        Log.i(tag, s + o);
    }

    public static void appendAndLogInfo(StringBuilder sb, Object o, String tag) {
        sb.append(o);
        Log.i(tag, sb.toString());
    }

    public static void logErrorWithExceptionMessage(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }
}
