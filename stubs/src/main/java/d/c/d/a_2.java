// Stand-in for the vendor's reflection/compat library (not served): ROM checks read from the system properties.
package d.c.d;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class a_2 {
    static final String ROM_VERSION_PROPERTY = "ro.rom.version";

    /** Whether the device runs the vendor's ROM (it sets a ROM version property). */
    public static boolean a() {
        return !romVersion().isEmpty();
    }

    /** Whether the device runs the vendor's ROM at {@code minVersion} or later. */
    public static boolean a(String minVersion) {
        return a() && compare(romVersion(), minVersion) >= 0;
    }

    static String romVersion() {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, ROM_VERSION_PROPERTY, "");
            return value == null ? "" : ((String) value).trim();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return "";
        }
    }

    /** Compares dotted versions part by part, as numbers; a missing part counts as 0. */
    static int compare(String version, String other) {
        Matcher left = Pattern.compile("\\d+").matcher(version);
        Matcher right = Pattern.compile("\\d+").matcher(other);
        while (true) {
            boolean hasLeft = left.find();
            boolean hasRight = right.find();
            if (!hasLeft && !hasRight) {
                return 0;
            }
            long l = hasLeft ? Long.parseLong(left.group()) : 0;
            long r = hasRight ? Long.parseLong(right.group()) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
    }
}
