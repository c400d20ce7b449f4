/*
 * Plain helpers that compute a value, build a StringBuilder, or write an error log line.
 */
package android.support.v4.media;

import android.util.Log;

/** Outlined arithmetic, string and log helpers shared by the code base. */
public class ArithmeticLogOutlines {
    /**
     * base is separate from start. For example, interpolate(10, 2, 0.5f, 2) gives (10 - 2) * 0.5 +
     * 2 = 6.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static StringBuilder newBuilderWithTwoInts(String s1, int n1, String s2, int n2, String s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(n1);
        sb.append(s2);
        sb.append(n2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder newBuilderOfTwo(String s1, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(s2);
        return sb;
    }

    /**
     * A null exception message is appended as the text "null".
     */
    public static void logErrorWithMessage(String s, Throwable e, String tag) {
        Log.e(tag, s + e.getMessage());
    }

    /**
     * Appends to the caller's builder before logging, so the builder keeps the added text.
     */
    public static void appendAndLogError(StringBuilder sb, Object o, String tag) {
        sb.append(o);
        Log.e(tag, sb.toString());
    }
}
