package flags;

/**
 * Debug switch of the account log.
 */
public class AcDebugFlags {
    public static boolean debug;
}
