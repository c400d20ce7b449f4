// Stand-in for the settings of the device's standard ID service SDK (a device service, not served).
package config;

public class IdConfig {
    public boolean permissionCheckEnabled;

    public static class Holder {
        public static final IdConfig INSTANCE = new IdConfig();
    }
}
