/*
 * Supplies two broadcast action strings, for default-data-subscription changes and service-state
 * changes. Both are set in a static block whose two branches assign identical literals, so the
 * values do not depend on the check.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;

import d.c.d.a_2;

public class TelephonyIntentsNative {

    public static String ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED;

    public static String ACTION_SERVICE_STATE_CHANGED;

    static {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED = "android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED";
            ACTION_SERVICE_STATE_CHANGED = "android.intent.action.SERVICE_STATE";
        } else {

            ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED = "android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED";
            ACTION_SERVICE_STATE_CHANGED = "android.intent.action.SERVICE_STATE";
        }
    }

}
