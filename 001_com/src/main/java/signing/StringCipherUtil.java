package signing;

/** Hidden strings stay hidden: the text is passed through and nothing is decoded. */
public class StringCipherUtil {

    public static String decodeString(String text, int key) {
        return text;
    }
}
