// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.net.NetworkStats.
package com.ixlalor.inner.net;

import d.c.d.a.c_2;
public class NetworkStatsWrapper {
    private final Object mStats;

    public NetworkStatsWrapper(Object stats) {
        mStats = stats;
    }

    public EntryWrapper getValues(int i, EntryWrapper recycle) {
        Class<?> entryClass = d.c.d.a.a_2.a("android.net.NetworkStats$Entry");
        Object entry = c_2.a(c_2.a(mStats.getClass(), "getValues", int.class, entryClass), mStats, i,
                recycle == null ? null : recycle.mEntry);
        return new EntryWrapper(entry);
    }

    public static class EntryWrapper {
        final Object mEntry;

        public EntryWrapper(Object entry) {
            mEntry = entry;
        }

        public int getUid() {
            return (Integer) c_2.a(c_2.a(mEntry.getClass(), "getUid"), mEntry);
        }
    }
}
