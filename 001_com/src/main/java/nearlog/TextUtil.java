package nearlog;

/** Text helpers for log lines. */
public class TextUtil {

    /** Keeps at most the first maxLength characters of s; null stays null. */
    public static String shorten(String s, int maxLength) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength);
    }
}
