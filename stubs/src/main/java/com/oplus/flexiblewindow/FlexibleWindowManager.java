// Stand-in for the device's flexible-window service (outside code: absent here, so no activity is flexible).
package com.oplus.flexiblewindow;

import android.app.ActivityOptions;
import android.content.res.Configuration;
import android.os.Bundle;

public class FlexibleWindowManager {
    private static final FlexibleWindowManager INSTANCE = new FlexibleWindowManager();

    public static FlexibleWindowManager getInstance() {
        return INSTANCE;
    }

    public static boolean isFlexibleActivitySuitable(Configuration configuration) {
        return false;
    }

    public static boolean isFlexibleActivity(Configuration configuration) {
        return false;
    }

    /** Without the service the extras are not applied; the plain options are returned as a bundle. */
    public Bundle setExtraBundle(ActivityOptions options, Bundle extra) {
        return options.toBundle();
    }
}
