// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.os.BatteryStats.
package com.ixlalor.inner.os;

import d.c.d.a.c_2;
public class BatteryStatsWrapper {
    private final Object mStats;

    public BatteryStatsWrapper(Object stats) {
        mStats = stats;
    }

    public int getDischargeAmount(int which) {
        return (Integer) c_2.a(c_2.a(mStats.getClass(), "getDischargeAmount", int.class), mStats, which);
    }

    public static class TimerWrapper {
        private final Object mTimer;

        public TimerWrapper(Object timer) {
            mTimer = timer;
        }

        public long getTotalTimeLocked(long elapsedRealtimeUs, int which) {
            return (Long) c_2.a(c_2.a(mTimer.getClass(), "getTotalTimeLocked", long.class, int.class), mTimer, elapsedRealtimeUs, which);
        }
    }

    public static class UidWrapper {
        private final Object mUid;

        public UidWrapper(Object uid) {
            mUid = uid;
        }

        public int getUid() {
            return (Integer) c_2.a(c_2.a(mUid.getClass(), "getUid"), mUid);
        }

        public TimerWrapper getForegroundActivityTimer() {
            return timer("getForegroundActivityTimer");
        }

        public TimerWrapper getForegroundServiceTimer() {
            return timer("getForegroundServiceTimer");
        }

        public long getProcessStateTime(int state, long elapsedRealtimeUs, int which) {
            return (Long) c_2.a(c_2.a(mUid.getClass(), "getProcessStateTime", int.class, long.class, int.class), mUid,
                    state, elapsedRealtimeUs, which);
        }

        private TimerWrapper timer(String name) {
            Object timer = c_2.a(c_2.a(mUid.getClass(), name), mUid);
            return timer == null ? null : new TimerWrapper(timer);
        }
    }
}
