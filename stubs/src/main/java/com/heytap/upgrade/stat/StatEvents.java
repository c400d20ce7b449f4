// Stand-in for the vendor upgrade SDK's statistics event names (the SDK is not served); the names are this stand-in's own.
package com.heytap.upgrade.stat;

public final class StatEvents {
    public static final String CATEGORY = "upgrade";

    private StatEvents() {
    }

    /** The events of rebuilding an apk from a patch. */
    public static final class PatchEvents {
        public static final String PATCH_STARTED = "patch_started";
        public static final String PATCH_SCCESS = "patch_success";
        public static final String PATCH_FAIL = "patch_fail";
        public static final String KEY_REMARK = "remark";

        private PatchEvents() {
        }
    }
}
