// Stand-in for the vendor's framework wrapper library (not served): hidden TrafficStats calls.
package com.ixlalor.inner.net;

import android.net.TrafficStats;

import d.c.d.a.c_2;

public class TrafficStatsWrapper {
    public static void closeQuietly(INetworkStatsSessionWrapper session) {
        c_2.a(c_2.a(TrafficStats.class, "closeQuietly", d.c.d.a.a_2.a("android.net.INetworkStatsSession")), null,
                session == null ? null : session.mSession);
    }
}
