/*
 * Wraps battery-statistics objects: the stats root, timers and per-UID entries. Each method calls
 * the matching BatteryStatsWrapper type when a_2.a("10.13.0") is true and the held object is that
 * wrapper. Otherwise it finds the method by name on the Timer or Uid class resolved from
 * android.os.BatteryStats, or on BatteryStats itself. UidNative objects come from
 * BatterySipperNative, and their timer getters return TimerNative around whatever object the Uid
 * returned.
 */
package com.ixlalor.compat.os;

import android.os.Build;

import com.ixlalor.inner.os.BatteryStatsWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class BatteryStatsNative {
    /**
     * Either a BatteryStatsWrapper or a framework stats object; only getDischargeAmount reads it.
     */
    private Object mObject;
    public static final int STATS_SINCE_CHARGED = 0;

    /**
     * Stores the object without checking its type; each method does that check when it is called.
     */
    public BatteryStatsNative(Object object) {
        mObject = object;
    }

    /**
     * Wraps one timer; the type of the held object decides on each call between TimerWrapper and
     * the reflective path.
     */
    public static class TimerNative {
        private Object mObject;

        public TimerNative(Object object) {
            mObject = object;
        }

        /**
         * Returns the value in the units the underlying timer reports; nothing is converted here.
         */
        public long getTotalTimeLocked(long elapsedRealtimeUs, int which) {
            if (a_2.a("10.13.0")
                    && mObject instanceof BatteryStatsWrapper.TimerWrapper) {
                BatteryStatsWrapper.TimerWrapper timerWrapper =
                        (BatteryStatsWrapper.TimerWrapper)mObject;
                return timerWrapper.getTotalTimeLocked(elapsedRealtimeUs, which);
            } else {
                Class<?> classTimer = d.c.d.a.a_2.
                        a(d.c.d.a.a_2.a("android.os.BatteryStats"),"Timer");
                Method methodGetTotalTimeLocked = c_2.
                        a(classTimer, "getTotalTimeLocked", long.class, int.class);
                return (long) c_2.a(methodGetTotalTimeLocked, mObject,
                        elapsedRealtimeUs, which);

            }
        }

    }


    public static class UidNative {
        private Object mObject;
        public static int PROCESS_STATE_TOP;
        public static int PROCESS_STATE_BACKGROUND;

        static {
            if ((Build.VERSION.SDK_INT >= 29) && a_2.a("10.13.0")) {
                PROCESS_STATE_TOP = 0;
                PROCESS_STATE_BACKGROUND = 3;
            } else {
                PROCESS_STATE_TOP = 0;
                PROCESS_STATE_BACKGROUND = 3;
            }
        }

        /**
         * Accepts either a UidWrapper or a framework Uid object, such as the uidObj read from a
         * BatterySipper.
         */
        public UidNative(Object object) {
            mObject = object;
        }

        /**
         * Each UidNative method resolves the Uid class and its method again on every call; nothing
         * is cached between calls.
         */
        public int getUid() {
            if (a_2.a("10.13.0")
                    && mObject instanceof BatteryStatsWrapper.UidWrapper) {
                BatteryStatsWrapper.UidWrapper uidWrapper = (BatteryStatsWrapper.UidWrapper) mObject;
                return uidWrapper.getUid();
            } else {
                Class<?> classUid = d.c.d.a.a_2.
                        a(d.c.d.a.a_2.a("android.os.BatteryStats"),
                                "Uid");
                Method methodGetUid = c_2.
                        a(classUid, "getUid");
                return (int) c_2.a(methodGetUid, mObject);
            }
        }

        /**
         * Returns null when the Uid has no such timer, rather than a TimerNative around null; the
         * returned TimerNative then takes its path from the type of the timer object.
         */
        public TimerNative getForegroundActivityTimer() {
            if (a_2.a("10.13.0")
                    && mObject instanceof BatteryStatsWrapper.UidWrapper) {
                BatteryStatsWrapper.UidWrapper uidWrapper =
                        (BatteryStatsWrapper.UidWrapper)mObject;
                BatteryStatsWrapper.TimerWrapper timerWrapper =
                        uidWrapper.getForegroundActivityTimer();
                if (timerWrapper != null) {
                    return new TimerNative(timerWrapper);
                } else {
                    return null;
                }
            } else {
                Class<?> classUid = d.c.d.a.a_2.
                        a(d.c.d.a.a_2.a("android.os.BatteryStats"),
                                "Uid");
                Method methodGetForegroundActivityTimer = c_2.
                        a(classUid, "getForegroundActivityTimer");
                Object object = c_2.a(methodGetForegroundActivityTimer, mObject);

                if (object != null) {
                    return new TimerNative(object);
                } else {
                    return null;
                }
            }
        }

        /**
         * Same null handling as getForegroundActivityTimer, applied to the foreground service
         * timer.
         */
        public TimerNative getForegroundServiceTimer() {
            if (a_2.a("10.13.0")
                    && mObject instanceof BatteryStatsWrapper.UidWrapper) {
                BatteryStatsWrapper.UidWrapper uidWrapper =
                        (BatteryStatsWrapper.UidWrapper)mObject;
                BatteryStatsWrapper.TimerWrapper timerWrapper =
                        uidWrapper.getForegroundServiceTimer();
                if (timerWrapper != null) {
                    return new TimerNative(timerWrapper);
                } else {
                    return null;
                }
            } else {
                Class<?> classUid = d.c.d.a.a_2.
                        a(d.c.d.a.a_2.a("android.os.BatteryStats"),
                                "Uid");
                Method methodGetForegroundServiceTimer = c_2.
                        a(classUid, "getForegroundServiceTimer");
                Object object = c_2.a(methodGetForegroundServiceTimer, mObject);

                if (object != null) {
                    return new TimerNative(object);
                } else {
                    return null;
                }
            }
        }

        /**
         * state, elapsedRealtimeUs and which pass through unchanged; with PROCESS_STATE_TOP the
         * state argument is 0, and with PROCESS_STATE_BACKGROUND it is 3.
         */
        public long getProcessStateTime(int state, long elapsedRealtimeUs, int which) {
            if (a_2.a("10.13.0")
                    && mObject instanceof BatteryStatsWrapper.UidWrapper) {
                BatteryStatsWrapper.UidWrapper uidWrapper =
                        (BatteryStatsWrapper.UidWrapper)mObject;
                return uidWrapper.getProcessStateTime(state, elapsedRealtimeUs, which);
            } else {
                Class<?> classUid = d.c.d.a.a_2.
                        a(d.c.d.a.a_2.a("android.os.BatteryStats"),
                                "Uid");
                Method methodGetProcessStateTime = c_2.
                        a(classUid, "getProcessStateTime",
                                int.class, long.class, int.class);
                return (long) c_2.a(methodGetProcessStateTime, mObject,
                        state, elapsedRealtimeUs, which);
            }
        }
    }

    /**
     * cumulativeType is forwarded unchanged, for instance STATS_SINCE_CHARGED as 0. The reflective
     * path looks up getDischargeAmount(int) on android.os.BatteryStats itself, so it accepts any
     * subclass instance held in mObject.
     */
    public int getDischargeAmount(int cumulativeType) {
        if (a_2.a("10.13.0")
                && mObject instanceof BatteryStatsWrapper) {
            BatteryStatsWrapper batteryStatsWrapper = (BatteryStatsWrapper) mObject;
            return batteryStatsWrapper.getDischargeAmount(cumulativeType);
        } else {
            Class<?> classBatterStats = d.c.d.a.a_2.a("android.os.BatteryStats");
            Method methodBatterStats = c_2.
                    a(classBatterStats, "getDischargeAmount", int.class);
            return (int) c_2.a(methodBatterStats, mObject, cumulativeType);
        }
    }

}
