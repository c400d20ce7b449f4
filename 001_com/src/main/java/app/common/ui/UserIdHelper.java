package app.common.ui;

import android.os.Process;

/** The Android user this process runs as, for the device-state fields of the trace events. */
public final class UserIdHelper {

    // each Android user owns a range of 100000 uids
    private static final int PER_USER_RANGE = 100000;

    private UserIdHelper() {
    }

    /** The id of the Android user of this process: 0 for the owner, 10 for uid 1010123. */
    public static int getMultiUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }

    /** The id of the vendor's second system ("multi system") user; -1, as no such system service is present. */
    public static int getMultiSystemId() {
        return -1;
    }
}
