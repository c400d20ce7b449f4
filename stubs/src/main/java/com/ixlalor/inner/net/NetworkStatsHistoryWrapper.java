// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.net.NetworkStatsHistory.
package com.ixlalor.inner.net;

import d.c.d.a.c_2;
import d.c.d.a.b_2;
public class NetworkStatsHistoryWrapper {
    private final Object mHistory;

    public NetworkStatsHistoryWrapper(Object history) {
        mHistory = history;
    }

    public EntryWrapper getValues(long start, long end, long now, EntryWrapper recycle) {
        Class<?> entryClass = d.c.d.a.a_2.a("android.net.NetworkStatsHistory$Entry");
        Object entry = c_2.a(c_2.a(mHistory.getClass(), "getValues", long.class, long.class, long.class, entryClass), mHistory,
                start, end, now, recycle == null ? null : recycle.mEntry);
        return new EntryWrapper(entry);
    }

    public static class EntryWrapper {
        final Object mEntry;

        public EntryWrapper(Object entry) {
            mEntry = entry;
        }

        public long getRxBytes() {
            return (Long) b_2.a(b_2.a(mEntry.getClass(), "rxBytes"), mEntry);
        }

        public long getTxBytes() {
            return (Long) b_2.a(b_2.a(mEntry.getClass(), "txBytes"), mEntry);
        }
    }
}
