// Stand-in for the vendor's framework wrapper library (not served): hidden Activity translucency calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.Activity;

public class ActivityWrapper {
    public static void convertFromTranslucent(Activity activity) {
        c_2.a(c_2.a(Activity.class, "convertFromTranslucent"), activity);
    }

    public static boolean convertToTranslucent(Activity activity) {
        return (Boolean) c_2.a(c_2.a(Activity.class, "convertToTranslucent",
                Activity.TranslucentConversionListener.class, android.app.ActivityOptions.class), activity, null, null);
    }
}
