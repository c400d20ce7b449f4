package codec;

/**
 * Turns code tables into text. The hidden text is not decoded: every table gives "".
 */
public class CodeText {
    public static String toText(int[][] codes) {
        return "";
    }
}
