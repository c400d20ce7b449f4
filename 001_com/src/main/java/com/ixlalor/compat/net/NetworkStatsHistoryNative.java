/*
 * Wraps a framework NetworkStatsHistory so callers can read traffic totals over a time range
 * through one API on several Android releases. Each method picks a path at run time. On Q or later
 * with a_2.a() true it forwards to NetworkStatsHistoryWrapper. On O, P, or Q and later otherwise
 * it reaches android.net.NetworkStatsHistory by name through d.c.d.a.a_2 and c_2. On any other
 * level it throws OPRuntimeException. Results come back as EntryNative objects whose byte getters
 * make the same choice, so an instance must be built with the constructor that matches the path
 * that will run.
 */
package com.ixlalor.compat.net;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.NetworkStatsHistoryWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class NetworkStatsHistoryNative {
    /**
     * Set only by the Object constructor; it stays null when built from a wrapper or when the
     * argument is not a NetworkStatsHistory.
     */
    Object mNetworkStatsHistory;
    NetworkStatsHistoryWrapper mNetworkStatsHistoryWrapper;

    public static int FIELD_RX_BYTES;
    public static int FIELD_TX_BYTES;

    static {
        // Both branches assign the same values, so FIELD_RX_BYTES is 2 and FIELD_TX_BYTES is 8 on
        // every device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            FIELD_RX_BYTES = 0x00000002;
            FIELD_TX_BYTES = 0x00000008;
        } else {
            FIELD_RX_BYTES = 0x00000002;
            FIELD_TX_BYTES = 0x00000008;
        }
    }

    public NetworkStatsHistoryNative(NetworkStatsHistoryWrapper mNetworkStatsHistoryWrapper) {
        this.mNetworkStatsHistoryWrapper = mNetworkStatsHistoryWrapper;
    }

    public NetworkStatsHistoryNative(Object mNetworkStatsHistory) {
        Class networkStatsHistory = d.c.d.a.a_2.a("android.net.NetworkStatsHistory");
        // An object of another type is dropped without error, which leaves mNetworkStatsHistory
        // null for the by-name call in getValues.
        if (networkStatsHistory.isInstance(mNetworkStatsHistory)) {
            this.mNetworkStatsHistory = mNetworkStatsHistory;
        }
    }

    public EntryNative getValues(long start, long end, long now, EntryNative entry) {
        // The else-if also takes Q and later when a_2.a() is false. API 27 sits between O and P
        // and matches no branch, so it throws, as does every level below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return new EntryNative(mNetworkStatsHistoryWrapper
                    .getValues(start, end, now, entry.getEntryWrapper()));
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class networkStatsHistory = d.c.d.a.a_2.a("android.net.NetworkStatsHistory");
            Class entryCls = d.c.d.a.a_2.a(networkStatsHistory, "Entry");
            // The longs are boxed into the array in the same order as the long, long, long, Entry
            // parameter types given for the lookup. entry must be non-null, since its getEntry()
            // is called.
            Object[] args = new Object[4];
            args[0] = start;
            args[1] = end;
            args[2] = now;
            args[3] = entry.getEntry();
            return new EntryNative(c_2.a(c_2.a(networkStatsHistory, "getValues",
                    new Class[] {long.class, long.class, long.class, entryCls}), mNetworkStatsHistory, args));
        }
        else {
            throw new OPRuntimeException("not Supported");
        }
    }


    public static final class EntryNative {
        /**
         * Both class lookups run on every construction, including the wrapper path that never
         * reads them.
         */
        private Class networkStatsHistory = d.c.d.a.a_2.a("android.net.NetworkStatsHistory");
        private Class mEntryCls = d.c.d.a.a_2.a(networkStatsHistory, "Entry");
        private NetworkStatsHistoryWrapper.EntryWrapper mEntryWrapper;
        private Object mEntry;

        EntryNative(NetworkStatsHistoryWrapper.EntryWrapper mEntryWrapper) {
            this.mEntryWrapper = mEntryWrapper;
        }

        /**
         * No type check is made here, so any object is stored as the entry.
         */
        EntryNative(Object mEntry) {
            this.mEntry = mEntry;
        }

        public Object getEntry() {
            return mEntry;
        }

        public NetworkStatsHistoryWrapper.EntryWrapper getEntryWrapper() {
            return mEntryWrapper;
        }

        public long getRxBytes() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
                return mEntryWrapper.getRxBytes();
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // The field value is cast to Long and unboxed, so a null result would throw
                // NullPointerException.
                return (Long) c_2.a(c_2.a(mEntryCls,"rxBytes"), mEntry);
            }
            else {
                throw new OPRuntimeException("not Supported");
            }
        }

        public long getTxBytes() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
                return mEntryWrapper.getTxBytes();
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                return (Long) c_2.a(c_2.a(mEntryCls,"txBytes"), mEntry);
            }
            else {
                throw new OPRuntimeException("not Supported");
            }
        }
    }
}
