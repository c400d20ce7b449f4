package android.support.v4.media.session;

/** Outlined string join used by the log wrappers. */
public class StringHelper {
    public static String concat(String s1, String s2) {
        return s1 + s2;
    }
}
