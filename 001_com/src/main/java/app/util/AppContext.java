package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Text helpers of the app. */
public final class AppContext {

    /** Splits text at each separator; empty text gives an empty list. */
    public static List<String> split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return Arrays.asList(text.split(java.util.regex.Pattern.quote(separator)));
    }
}
