package feedback.common;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/** Builds the FB-* request headers that describe the app and device to the feedback service. */
public final class HeaderUtil {
    private HeaderUtil() {
    }

    public static Map<String, String> getHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("FB-LANGUAGE", context.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        headers.put("FB-SLANGUAGE", Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag());
        return headers;
    }
}
