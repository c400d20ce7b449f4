// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.net.INetworkStatsSession.
package com.ixlalor.inner.net;

public class INetworkStatsSessionWrapper {
    final Object mSession;

    public INetworkStatsSessionWrapper(Object session) {
        mSession = session;
    }
}
