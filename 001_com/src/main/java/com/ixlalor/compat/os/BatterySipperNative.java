package com.ixlalor.compat.os;

import com.ixlalor.inner.os.BatterySipperWrapper;

import d.c.d.RomVersion;
import d.c.d.a.ReflectClasses;
import d.c.d.a.ReflectFields;
import d.c.d.a.ReflectMethods;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Copies a platform BatterySipper's public fields into plain fields once, at construction. mObject
 * is kept so getUid can still call into the source object.
 */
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

        // The wrapper path needs both a ROM of 10.13.0 or later and a wrapper instance. A raw
        // platform object on a new ROM still takes the reflective path below.
        if (RomVersion.isVersionAtLeast("10.13.0")
                && mObject instanceof BatterySipperWrapper) {
            BatterySipperWrapper batterySipperWrapper = (BatterySipperWrapper) mObject;
            this.totalPowerMah = batterySipperWrapper.totalPowerMah;
            this.percent = batterySipperWrapper.percent;
            this.usageTimeMs = batterySipperWrapper.usageTimeMs;
            int ordinal = batterySipperWrapper.drainType;
            // The mapping is by ordinal, so DrainTypeNative must list its constants in the same
            // order as the source enum. An ordinal past the last constant throws
            // ArrayIndexOutOfBoundsException.
            this.drainType = DrainTypeNative.values()[ordinal];
            this.uidObj = new BatteryStatsNative.UidNative(batterySipperWrapper.uidObj);
            this.mPackages = batterySipperWrapper.mPackages;
        } else {
            Class<?> classBatterySipper = ReflectClasses.findClass("com.android.internal.os.BatterySipper");
            Field fieldTotalPowerMah = ReflectFields.findField(classBatterySipper, "totalPowerMah", double.class);
            this.totalPowerMah = (double) ReflectFields.getFieldValue(fieldTotalPowerMah, mObject);
            Field fieldPercent = ReflectFields.findField(classBatterySipper, "percent", double.class);
            this.percent = (double) ReflectFields.getFieldValue(fieldPercent, mObject);
            Field fieldUsageTimeMs = ReflectFields.findField(classBatterySipper, "usageTimeMs", long.class);
            this.usageTimeMs = (long) ReflectFields.getFieldValue(fieldUsageTimeMs, mObject);

            // DrainType and BatteryStats.Uid are inner classes. They are resolved first because
            // the field lookups match on the field's declared type.
            Class<?> classDrainType = ReflectClasses.findInnerClass(classBatterySipper,"DrainType");
            Field fieldDrainType = ReflectFields.findField(classBatterySipper, "drainType", classDrainType);
            Object objectDrainType = ReflectFields.getFieldValue(fieldDrainType, mObject);

            // ordinal() is called reflectively because the enum's type is only known at runtime.
            Method methodOrdinal = ReflectMethods.find(classDrainType, "ordinal");
            int ordinal = (int) ReflectMethods.invoke(methodOrdinal, objectDrainType);
            this.drainType = DrainTypeNative.values()[ordinal];

            Class<?> classUid = ReflectClasses.findInnerClass(ReflectClasses.findClass("android.os.BatteryStats"),"Uid");
            Field fieldUidObj = ReflectFields.findField(classBatterySipper, "uidObj", classUid);
            Object objectUidObj = ReflectFields.getFieldValue(fieldUidObj, mObject);
            // uidObj is wrapped even when the field holds null, so callers get a UidNative whose
            // object is null.
            this.uidObj = new BatteryStatsNative.UidNative(objectUidObj);

            Field fieldPackages = ReflectFields.findField(classBatterySipper, "mPackages", String[].class);
            this.mPackages = (String[]) ReflectFields.getFieldValue(fieldPackages, mObject);
        }
    }
    /**
     * The constant order is significant: the constructor indexes values() with the source enum's
     * ordinal.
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
    public int getUid() {
        if (RomVersion.isVersionAtLeast("10.13.0")
                && mObject instanceof BatterySipperWrapper) {
            BatterySipperWrapper batterySipperWrapper = (BatterySipperWrapper) mObject;
            return batterySipperWrapper.getUid();
        } else {
            Class<?> classBatterySipper = ReflectClasses.findClass("com.android.internal.os.BatterySipper");
            Method method = ReflectMethods.find(classBatterySipper, "getUid");
            return (int) ReflectMethods.invoke(method, mObject);
        }
    }

}
