/*
 * Formats response codes and values into text and writes two-part error lines to the Android log.
 * Each builder method appends to the caller's StringBuilder, so any text already in it stays at
 * the front of the result.
 */
package android.support.v4.media;

import android.util.Log;

import com.platform.account.support.newnet.bean.AcNetResponse;

/** Outlined string and log helpers shared by the code base. */
public class ResponseLogOutlines {
    public static String appendResponseCode(AcNetResponse<?, ?> response, StringBuilder sb, String s) {
        sb.append(response.getCode());
        sb.append(s);
        return sb.toString();
    }

    /**
     * True only when the builder's earlier text followed by the response code matches s exactly;
     * for example, "code=" plus code 200 equals "code=200".
     */
    public static boolean responseCodeEquals(com.platform.usercenter.old.api.bean.CommonResponse<?> response, StringBuilder sb, String s) {
        sb.append(response.getCode());
        return sb.toString().equals(s);
    }

    public static String appendValueAndText(StringBuilder sb, Object o, String s) {
        sb.append(o);
        sb.append(s);
        return sb.toString();
    }

    public static void logErrorWithTwoValues(String s1, Object o1, String s2, Object o2, String tag) {
        Log.e(tag, s1 + o1 + s2 + o2);
    }

    public static void logErrorOfTwoValues(Object o1, Object o2, String tag) {
        Log.e(tag, String.valueOf(o1) + o2);
    }
}
