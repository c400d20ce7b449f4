/*
 * Wraps a framework NetworkStats so callers can read an entry by index and its uid across Android
 * releases. Each call chooses at run time among three paths: NetworkStatsWrapper on Q or later
 * with a_2.a() true, a by-name call into android.net.NetworkStats on O, P, or Q and later
 * otherwise, and OPRuntimeException on every other level. The same choice decides whether the
 * wrapper or the raw object field is read, so the instance and its entries must come from the
 * constructors that match the active path.
 */
package com.ixlalor.compat.net;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.NetworkStatsWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class NetworkStatsNative {
    Object mNetworkStats;
    NetworkStatsWrapper mNetworkStatsWrapper;

    public NetworkStatsNative(Object mNetworkStats) {
        Class networkStats = d.c.d.a.a_2.a("android.net.NetworkStats");
        // A non-NetworkStats argument leaves mNetworkStats null.
        if (networkStats.isInstance(mNetworkStats)) {
            this.mNetworkStats = mNetworkStats;
        }
    }

    public NetworkStatsNative(NetworkStatsWrapper mNetworkStatsWrapper) {
        this.mNetworkStatsWrapper = mNetworkStatsWrapper;
    }

    /**
     * i goes through unchanged as the int index. entry's inner wrapper or object is passed as the
     * Entry argument, so entry must be non-null and hold the value for the active path.
     */
    public EntryNative getValues(int i, EntryNative entry) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return new EntryNative(mNetworkStatsWrapper.getValues(i, entry.getEntryWrapper()));
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class networkStats = d.c.d.a.a_2.a("android.net.NetworkStats");
            Class entryCls = d.c.d.a.a_2.a(networkStats, "Entry");
            return new EntryNative(c_2.a(c_2.a(networkStats, "getValues",
                    new Class[] {int.class, entryCls}), mNetworkStats, entry.getEntry()));
        }
        else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static final class EntryNative {
        private Class networkStats = d.c.d.a.a_2.a("android.net.NetworkStats");
        private Class mEntryCls = d.c.d.a.a_2.a(networkStats, "Entry");
        private NetworkStatsWrapper.EntryWrapper mEntryWrapper;
        private Object mEntry;

        EntryNative(NetworkStatsWrapper.EntryWrapper mEntryWrapper) {
            this.mEntryWrapper = mEntryWrapper;
        }

        EntryNative(Object mEntry) {
            // Objects that are not NetworkStats.Entry are ignored, leaving mEntry null, so getUid
            // would then read from null.
            if (mEntryCls.isInstance(mEntry)) {
                this.mEntry = mEntry;
            }
        }

        public Object getEntry() {
            return mEntry;
        }

        public NetworkStatsWrapper.EntryWrapper getEntryWrapper() {
            return mEntryWrapper;
        }

        public int getUid() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
                return mEntryWrapper.getUid();
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // The uid field is cast to Integer and unboxed before it is returned.
                return (Integer) c_2.a(c_2.a(mEntryCls,"uid"), mEntry);
            }
            else {
                throw new OPRuntimeException("not Supported");
            }
        }
    }
}
