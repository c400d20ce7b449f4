package android.support.v4.media.session;

import android.os.Bundle;
import android.util.Log;

/** Outlined bundle, string and log helpers shared by the code base. */
public class BundleLogOutlines {
    public static Bundle bundleWithString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String appendExceptionMessage(Throwable e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static String concat(Object o1, Object o2) {
        return String.valueOf(o1) + o2;
    }

    public static String appendBooleanAndChar(StringBuilder sb, boolean b, char c) {
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void logInfoWithBoolean(String s, boolean b, String tag) {
        Log.i(tag, s + b);
    }

    /** Puts one more entry into the event map, then uploads the event as a statistics record. */
    public static void putAndUploadEvent(java.util.Map<String, String> map, String key, String value, java.util.Map<String, String> event) {
        event.put(key, value);
        androidx.core.content.d_2.o0(java.util.Collections.unmodifiableMap(event));
    }
}
