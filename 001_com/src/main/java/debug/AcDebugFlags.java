package debug;

/**
 * Debug switches of the account app, all off in a release run, and the server settings: the
 * server address comes from the "uc.server.url" setting.
 */
public class AcDebugFlags {
    public static boolean debug;
    public static boolean debugEnabled;
    public static boolean debugFlag;
    public static boolean debugOpen;
    public static boolean enableScurity;
    public static boolean enabled;

    public static String getDefaultHost() {
        return System.getProperty("uc.server.url");
    }

    public static String getBaseUrl() {
        return getDefaultHost();
    }

    public static String getDefaultRegion() {
        return System.getProperty("uc.server.region", "CN");
    }
}
