package color;

/**
 * Colour values as text.
 */
public class ColorUtil {

    /** The colour as "#AARRGGBB". */
    public static String toHexString(int color) {
        return String.format("#%08X", color);
    }
}
