package kotlin.jvm.internal;

import android.content.Context;
import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * State for reading the device's standard IDs: x is true from Android 10 on, y is the application
 * context once set, v0() tells whether the system ID provider is present.
 */
public class s_2 {
    public static boolean x = Build.VERSION.SDK_INT >= 29;
    public static Context y;
    /** The server environment the cloud SDK runs against; 1 is release (BootViewModel sets it). */
    public static int c0;

    /** The cloud config test server's address: hidden text in the code, blanked. */
    public static String C0() {
        return "";
    }

    public static boolean v0() {
        try {
            Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The trace event of a trust-device code dialog: its message trace id, type and event id. */
    public static Map<String, String> y(String messageTraceId, String type, String eventId) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("log_tag", "trust_device_code");
        map.put("event_id", eventId);
        map.put("type", type);
        map.put("message_trace_id", messageTraceId);
        return Collections.unmodifiableMap(map);
    }
}
