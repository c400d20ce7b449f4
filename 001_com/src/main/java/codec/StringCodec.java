package codec;

/** Hidden text is not decoded: the argument is passed through. */
public class StringCodec {
    public static String decode(String text) {
        return text;
    }
}
