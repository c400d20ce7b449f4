/*
 * String helpers for UTF-8 conversion, null and empty checks, bidi wrapping and truncation.
 */
package app.util4;

import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class StringUtils {


    public static byte[] toUtf8Bytes(String s) {
        if (s == null) {
            return new byte[0];
        }
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException error) {
            // The fallback uses writeUTF, which writes a two-byte length prefix followed by
            // modified UTF-8, and the copy drops the prefix. Text longer than 65535 encoded bytes
            // throws an IOException and yields an empty array.
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(s);
                byte[] bytes = baos.toByteArray();
                baos.close();
                dos.close();
                byte[] result = new byte[bytes.length - 2];
                System.arraycopy(bytes, 2, result, 0, result.length);
                return result;
            } catch (IOException error2) {
                return new byte[0];
            }
        }
    }

    public static String fromUtf8Bytes(byte[] s) {
        String result = "";
        try {
            // s must be non-null; the empty result applies only when the charset is unsupported.
            return new String(s, 0, s.length, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return result;
        }
    }

    /**
     * The text itself, or "" for null; header values must not be null.
     */
    public static String handleNullString(String value) {
        return value == null ? "" : value;
    }

    public static boolean isNullOrEmpty(String value) {
        // The literal text "null" counts as empty, so "null" and "" return true while " " returns
        // false.
        return value == null || "null".equals(value) || "".equals(value);
    }

    public static String wrapBidi(String text) {
        final boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
        // The text is wrapped only under a right-to-left default locale, so its own direction does
        // not disturb the surrounding layout.
        return isRTL ? BidiFormatter.getInstance().unicodeWrap(text) : text;
    }

    public static String truncate(String value, int maxLength) {
        // Cuts the text to maxLength - 1 characters once its length reaches maxLength: with
        // maxLength 4, both "abcdef" and "abcd" become "abc", while "abc" stays unchanged.
        return (!TextUtils.isEmpty(value) && value.length() >= maxLength) ? TextUtils.substring(value, 0, maxLength - 1) : value;
    }
}
