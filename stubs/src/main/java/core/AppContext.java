// Stand-in for the state of the device's standard ID service SDK (a device service, not served): never initialized here.
package core;

public class AppContext {
    public static boolean initialized;
    public static boolean skipPermissionCheck;
}
