/*
 * Builds message text from flags, characters, package names and values, logs info lines, and hands
 * a logout step's result to a callback. Methods that return String append to the caller's builder
 * and return its whole text. The newBuilder methods start fresh builders that the caller keeps
 * appending to.
 */
package android.support.v4.media;

import android.content.Context;
import android.util.Log;

/** Outlined string and log helpers shared by the code base. */
public class StringBuilderOutlines {
    /** Hands a logout step's result, built from its flags, code and message, to the callback. */
    public static void sendLogoutStepResult(boolean needNext, boolean needFinish, int code, String msg,
                         app.callback2.ValueCallback2 callback) {
        // Each call passes one new result object, built with its arguments in the order needNext,
        // needFinish, code, msg.
        callback.onValue(new com.platform.account.sign.logout.data.AcLogoutStepResult(needNext, needFinish, code, msg));
    }

    public static String appendPackageNameAndText(Context context, StringBuilder sb, String s) {
        sb.append(context.getPackageName());
        sb.append(s);
        return sb.toString();
    }

    public static String concatChar(String s, char c) {
        return s + c;
    }

    public static String appendBooleanAndText(StringBuilder sb, boolean b, String s) {
        sb.append(b);
        sb.append(s);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        return sb;
    }

    /**
     * Interleaves three texts with two values; for example, ("a=", 1, ",b=", 2, ";") gives
     * "a=1,b=2;".
     */
    public static StringBuilder newBuilderWithTwoValues(String s1, Object o1, String s2, Object o2, String s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(o1);
        sb.append(s2);
        sb.append(o2);
        sb.append(s3);
        return sb;
    }

    public static void logInfoWithValue(String s, Object o, String tag) {
        Log.i(tag, s + o);
    }
}
