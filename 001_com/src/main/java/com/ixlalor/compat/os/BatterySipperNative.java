/*
 * Copies one battery-usage entry's figures into public fields when constructed: power in mAh,
 * percent, usage time, drain type, UID object and package names. The source is either a
 * BatterySipperWrapper or a framework BatterySipper whose fields are read by name. getUid is not
 * copied; it queries the held object on each call.
 */
package com.ixlalor.compat.os;

import com.ixlalor.inner.os.BatterySipperWrapper;

import d.c.d.a_2;
import d.c.d.a.b_2;
import d.c.d.a.c_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BatterySipperNative {
    private Object mObject;
    public double totalPowerMah;
    public double percent;
    public long usageTimeMs;
    public DrainTypeNative drainType;
    public String[] mPackages;
    public BatteryStatsNative.UidNative uidObj;

    public BatterySipperNative(Object object) {
        mObject = object;

        // The wrapper path needs a_2.a("10.13.0") to be true and the object to be a wrapper; any
        // other object takes the field-lookup branch.
        if (a_2.a("10.13.0")
                && mObject instanceof BatterySipperWrapper) {
            BatterySipperWrapper batterySipperWrapper = (BatterySipperWrapper) mObject;
            this.totalPowerMah = batterySipperWrapper.totalPowerMah;
            this.percent = batterySipperWrapper.percent;
            this.usageTimeMs = batterySipperWrapper.usageTimeMs;
            int ordinal = batterySipperWrapper.drainType;
            // The wrapper holds the drain type as an int that is used directly as an index into
            // DrainTypeNative; for example 1 maps to APP, and 14 or more throws
            // ArrayIndexOutOfBoundsException.
            this.drainType = DrainTypeNative.values()[ordinal];
            this.uidObj = new BatteryStatsNative.UidNative(batterySipperWrapper.uidObj);
            this.mPackages = batterySipperWrapper.mPackages;
        } else {
            Class<?> classBatterySipper = d.c.d.a.a_2.a("com.android.internal.os.BatterySipper");
            Field fieldTotalPowerMah = b_2.a(classBatterySipper, "totalPowerMah", double.class);
            this.totalPowerMah = (double) b_2.a(fieldTotalPowerMah, mObject);
            Field fieldPercent = b_2.a(classBatterySipper, "percent", double.class);
            this.percent = (double) b_2.a(fieldPercent, mObject);
            Field fieldUsageTimeMs = b_2.a(classBatterySipper, "usageTimeMs", long.class);
            this.usageTimeMs = (long) b_2.a(fieldUsageTimeMs, mObject);

            Class<?> classDrainType = d.c.d.a.a_2.a(classBatterySipper,"DrainType");
            Field fieldDrainType = b_2.a(classBatterySipper, "drainType", classDrainType);
            Object objectDrainType = b_2.a(fieldDrainType, mObject);

            // The framework enum's ordinal is read through its ordinal method, so the mapping is
            // correct only while both enums declare their constants in the same order.
            Method methodOrdinal = c_2.a(classDrainType, "ordinal");
            int ordinal = (int) c_2.a(methodOrdinal, objectDrainType);
            this.drainType = DrainTypeNative.values()[ordinal];

            Class<?> classUid = d.c.d.a.a_2.a(d.c.d.a.a_2.a("android.os.BatteryStats"),"Uid");
            Field fieldUidObj = b_2.a(classBatterySipper, "uidObj", classUid);
            Object objectUidObj = b_2.a(fieldUidObj, mObject);
            this.uidObj = new BatteryStatsNative.UidNative(objectUidObj);

            Field fieldPackages = b_2.a(classBatterySipper, "mPackages", String[].class);
            this.mPackages = (String[]) b_2.a(fieldPackages, mObject);
        }
    }
    /**
     * Only the declaration order matters here: constants are picked by ordinal, so reordering or
     * inserting entries changes which type every entry maps to.
     */
    public enum DrainTypeNative {
        AMBIENT_DISPLAY,
        APP,
        BLUETOOTH,
        CAMERA,
        CELL,
        FLASHLIGHT,
        IDLE,
        MEMORY,
        OVERCOUNTED,
        PHONE,
        SCREEN,
        UNACCOUNTED,
        USER,
        WIFI,
    }
    /**
     * Not cached in a field; each call queries the held object again, using the same
     * wrapper-or-reflection test as the constructor.
     */
    public int getUid() {
        if (a_2.a("10.13.0")
                && mObject instanceof BatterySipperWrapper) {
            BatterySipperWrapper batterySipperWrapper = (BatterySipperWrapper) mObject;
            return batterySipperWrapper.getUid();
        } else {
            Class<?> classBatterySipper = d.c.d.a.a_2.a("com.android.internal.os.BatterySipper");
            Method method = c_2.a(classBatterySipper, "getUid");
            return (int) c_2.a(method, mObject);
        }
    }

}
