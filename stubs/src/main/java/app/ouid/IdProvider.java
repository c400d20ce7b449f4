// Stand-in for the device's standard ID service (a device service, not served): not supported here, so no ID is read.
package app.ouid;

import android.content.Context;

public class IdProvider {
    public static class StdIds {
        public String displayName = "";
        public String accountId = "";
        public String token = "";
        public String userName = "";
        public boolean valid;
    }

    public static boolean isSupported() {
        return false;
    }

    public static void init(Context context) {
    }

    public static StdIds getStdIds(Context context, int type) {
        return new StdIds();
    }
}
