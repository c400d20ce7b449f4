/*
 * Holds the extra keys for maximum charging current, maximum charging voltage and fast-charge
 * status as public static strings.
 */
package com.ixlalor.compat.os;

import android.os.Build;

import d.c.d.a_2;

public class BatteryManagerNative {
    public static String EXTRA_MAX_CHARGING_CURRENT;
    public static String EXTRA_MAX_CHARGING_VOLTAGE;
    public static String EXTRA_FASTCHARGE_STATUS;

    static {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            EXTRA_MAX_CHARGING_CURRENT = "max_charging_current";
            EXTRA_MAX_CHARGING_VOLTAGE = "max_charging_voltage";
            EXTRA_FASTCHARGE_STATUS = "fastcharge_status";
        } else {
            EXTRA_MAX_CHARGING_CURRENT = "max_charging_current";
            EXTRA_MAX_CHARGING_VOLTAGE = "max_charging_voltage";
            EXTRA_FASTCHARGE_STATUS = "fastcharge_status";
        }
    }

}
