// Stand-in for the vendor tracking SDK's global state (library not served): its log switch and the
// application context it was started with (none here, as the SDK is not started).
package com.oplus.nearx.track.internal.common.content;

import android.content.Context;

public class AcLogger {
    public static boolean isEnabled = false;

    public static Context getContext() {
        return null;
    }
}
