package signing;

/** Hidden strings stay hidden: the text is passed through and nothing is decoded. */
public class StringCipherUtil {

    public static String decodeString(String text, int key) {
        return text;
    }

    public static String decrypt(String text, int key) {
        return text;
    }

    public static String getDefault(String text, int key) {
        return text;
    }

    public static String getText(String text, int key) {
        return text;
    }
}
