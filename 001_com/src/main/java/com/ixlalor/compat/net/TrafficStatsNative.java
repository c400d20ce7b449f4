/*
 * Closes a network stats session quietly across Android releases. It forwards to
 * TrafficStatsWrapper on Q or later when a_2.a() is true, calls TrafficStats.closeQuietly by name
 * on O, P, or Q and later otherwise, and throws OPRuntimeException on other levels.
 */
package com.ixlalor.compat.net;

import android.net.TrafficStats;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.TrafficStatsWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class TrafficStatsNative {
    public static void closeQuietly(INetworkStatsSessionNative s) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            TrafficStatsWrapper.closeQuietly(s.getINetworkStatsSessionWrapper());
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The parameter type is found by its framework name and s supplies the raw session
            // object, so s must be non-null.
            c_2.a(c_2.a(TrafficStats.class, "closeQuietly",
                    new Class[]{d.c.d.a.a_2.a("android.net.INetworkStatsSession")}), null, s.getINetworkStatsSession());
        }
        else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
