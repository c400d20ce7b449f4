package hardware;

/**
 * The device's hardware type ("Mobile", "Watch", ...) once it has been worked out; null before.
 */
public class HardwareType {
    public static String cachedType;
}
