/*
 * Wraps a battery-statistics helper so callers can create it, load and refresh stats, and read
 * totals and per-entry usage without touching framework classes directly. The constructor stores
 * either a BatteryStatsHelperWrapper or a framework helper built by reflection in mInstance. Every
 * later method tests a_2.a("10.13.0") and whether mInstance is a wrapper to choose a direct call;
 * otherwise it finds the method by name on the helper class. Results that are framework objects
 * are wrapped in PowerProfileNative, BatteryStatsNative or BatterySipperNative.
 */
package com.ixlalor.compat.os;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;

import com.ixlalor.inner.os.BatterySipperWrapper;
import com.ixlalor.inner.os.BatteryStatsHelperWrapper;
import com.ixlalor.inner.os.BatteryStatsWrapper;
import com.ixlalor.inner.os.PowerProfileWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BatteryStatsHelperNative {
    /**
     * Either a BatteryStatsHelperWrapper or a framework helper object; the instanceof test in each
     * method decides which path it takes, so it must hold one of these two kinds.
     */
    private Object mInstance;

    public BatteryStatsHelperNative(Context context, boolean collectBatteryBroadcast) {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a("10.13.0")) {
            mInstance = new BatteryStatsHelperWrapper(context, collectBatteryBroadcast);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            // The (Context, boolean) constructor is found by class name, so
            // collectBatteryBroadcast reaches the framework helper unchanged.
            Constructor<?> constructorBatteryStatsHelper =
                    d.c.d.a.a_2.a("com.android.internal.os.BatteryStatsHelper",
                            Context.class, boolean.class);

            // If the helper's own constructor throws, newInstance wraps that exception in
            // InvocationTargetException, so the real error is the cause of the cause.
            try {
                mInstance = constructorBatteryStatsHelper.newInstance(context, collectBatteryBroadcast);
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
                // A failed construction is reported to the caller with its cause.
                throw new IllegalStateException("BatteryStatsHelper construction failed", e);
            }

        }
    }

    /**
     * Like every method below, this falls back to the named method on the framework class whenever
     * mInstance is not a wrapper, whatever the API level.
     */
    public void clearStats() {
        if (a_2.a("10.13.0")
                && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper statsHelperWrapper = (BatteryStatsHelperWrapper) mInstance;
            statsHelperWrapper.clearStats();
        } else {
            Class<?> classBatteryStatsHelper = d.c.d.a.a_2.
                    a("com.android.internal.os.BatteryStatsHelper");
            Method methodClearStats = c_2.a(classBatteryStatsHelper, "clearStats");
            c_2.a(methodClearStats, mInstance);
        }
    }

    /**
     * The Bundle is passed to the helper's create(Bundle) as is; it is not checked for null here.
     */
    public void create(Bundle icicle) {
        if (a_2.a("10.13.0")
                && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper statsHelperWrapper = (BatteryStatsHelperWrapper) mInstance;
            statsHelperWrapper.create(icicle);
        } else {
            Class<?> classBatteryStatsHelper = d.c.d.a.a_2.
                    a("com.android.internal.os.BatteryStatsHelper");
            Method methodCreate = c_2.a(classBatteryStatsHelper, "create", Bundle.class);
            c_2.a(methodCreate, mInstance, icicle);
        }
    }

    public PowerProfileNative getPowerProfile() {
        if (a_2.a("10.13.0")
                && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper statsHelperWrapper = (BatteryStatsHelperWrapper) mInstance;
            PowerProfileWrapper powerProfileWrapper = statsHelperWrapper.getPowerProfile();
            // A null from either path is returned as null rather than as a PowerProfileNative
            // around null, so callers must check it.
            if (powerProfileWrapper != null) {
                return new PowerProfileNative(powerProfileWrapper);
            } else {
                return null;
            }
        } else {
            Class<?> classBatteryStatsHelper = d.c.d.a.a_2.
                    a("com.android.internal.os.BatteryStatsHelper");
            Method methodGetPowerProfile = c_2.a(classBatteryStatsHelper, "getPowerProfile");
            Object object = c_2.a(methodGetPowerProfile, mInstance);

            if (object != null) {
                return new PowerProfileNative(object);
            } else {
                return null;
            }
        }
    }

    /**
     * Same null rule as getPowerProfile; a non-null result is wrapped in BatteryStatsNative, whose
     * methods choose their own path from the type of that object.
     */
    public BatteryStatsNative getStats() {
        if (a_2.a("10.13.0")
                && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper statsHelperWrapper = (BatteryStatsHelperWrapper) mInstance;
            BatteryStatsWrapper batteryStatsWrapper = statsHelperWrapper.getStats();
            if (batteryStatsWrapper != null) {
                return new BatteryStatsNative(batteryStatsWrapper);
            } else {
                return null;
            }
        } else {
            Class<?> classBatteryStatsHelper = d.c.d.a.a_2.
                    a("com.android.internal.os.BatteryStatsHelper");
            Method methodGetStats = c_2.a(classBatteryStatsHelper, "getStats");
            Object object = c_2.a(methodGetStats, mInstance);

            if (object != null) {
                return new BatteryStatsNative(object);
            } else {
                return null;
            }
        }
    }

    /**
     * The cast unboxes the reflective result from Double, so a null return would throw
     * NullPointerException.
     */
    public double getTotalPower() {
        if (a_2.a("10.13.0")
                && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper statsHelperWrapper = (BatteryStatsHelperWrapper) mInstance;
            return statsHelperWrapper.getTotalPower();
        } else {
            Class<?> classBatteryStatsHelper = d.c.d.a.a_2.
                    a("com.android.internal.os.BatteryStatsHelper");
            Method methodGetTotalPower = c_2.a(classBatteryStatsHelper, "getTotalPower");
            return (double) c_2.a(methodGetTotalPower, mInstance);
        }
    }

    /**
     * Always returns a new list, empty when the helper returns null, with one BatterySipperNative
     * per entry in the helper's order.
     */
    public List<BatterySipperNative> getUsageList() {
        if (a_2.a("10.13.0")
                && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper statsHelperWrapper = (BatteryStatsHelperWrapper) mInstance;
            List<BatterySipperWrapper>  batterySipperWrapperList = statsHelperWrapper.getUsageList();
            List<BatterySipperNative>  batterySipperNativeList = new ArrayList<>();

            if (batterySipperWrapperList != null) {
                for (BatterySipperWrapper batterySipperWrapper :
                        batterySipperWrapperList) {
                    BatterySipperNative batterySipperNative =
                            new BatterySipperNative(batterySipperWrapper);
                    batterySipperNativeList.add(batterySipperNative);
                }
            }
            return batterySipperNativeList;
        } else {
            Class<?> classBatteryStatsHelper = d.c.d.a.a_2.
                    a("com.android.internal.os.BatteryStatsHelper");
            Method methodGetUsageList = c_2.a(classBatteryStatsHelper, "getUsageList");
            // The element type of the raw list is not known here, so each element goes to
            // BatterySipperNative as an Object, and that class does its own type check.
            List<?> batterySipperList = (List<?>) c_2.a(methodGetUsageList, mInstance);
            List<BatterySipperNative>  batterySipperNativeList = new ArrayList<>();

            if (batterySipperList != null) {
                for (Object object :
                        batterySipperList) {
                    BatterySipperNative batterySipperNative =
                            new BatterySipperNative(object);
                    batterySipperNativeList.add(batterySipperNative);
                }
            }
            return batterySipperNativeList;
        }
    }
    /**
     * statsType and asUsers go to the helper's refreshStats(int, List); for example
     * BatteryStatsNative.STATS_SINCE_CHARGED passes 0 as statsType, and any List implementation
     * matches the List.class lookup.
     */
    public void refreshStats(int statsType, List<UserHandle> asUsers) {
        if (a_2.a("10.13.0")
                && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper statsHelperWrapper = (BatteryStatsHelperWrapper) mInstance;
            statsHelperWrapper.refreshStats(statsType, asUsers);
        } else {
            Class<?> classBatteryStatsHelper = d.c.d.a.a_2.
                    a("com.android.internal.os.BatteryStatsHelper");
            Method methodRefreshStats = c_2.a(classBatteryStatsHelper, "refreshStats", int.class, List.class);
            c_2.a(methodRefreshStats, mInstance, statsType, asUsers);
        }
    }

}
