// Stand-in for the device's app-feature provider (a device service, not served): no feature is enabled.
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;

public final class AppFeatureProviderUtils {

    private AppFeatureProviderUtils() {
    }

    public static boolean a(ContentResolver resolver, String feature) {
        return false;
    }

    public static boolean d(ContentResolver resolver, String feature) {
        return false;
    }
}
