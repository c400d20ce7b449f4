// Stand-in for the device OS's build-information API (a device service, not served): answers a plain Android, OS version 0.
package com.oplus.os;

public final class OplusBuild {

    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return 0;
    }

    public static final class VERSION {
        public static final int SDK_VERSION = 0;
        public static final int SDK_SUB_VERSION = 0;

        private VERSION() {
        }
    }
}
