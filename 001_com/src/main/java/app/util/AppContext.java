package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Text helpers of the app. */
public final class AppContext {

    /** Splits text at each separator into an ArrayList; empty text gives an empty list. */
    public static List<String> split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split(java.util.regex.Pattern.quote(separator))));
    }

    /**
     * Checks one key of a caller's auth code. Element 0 starts with 1 when the key holds, element
     * 1 is then the permission data. No key verifier is available here, so every key is refused
     * (result 0, no data) and callers fall back to their "not permitted" answer.
     */
    public static byte[][] verifyKey(String packageName, String key, Context context) {
        return new byte[][]{{0}, new byte[0]};
    }
}
