/*
 * Each constructor fills only one of the two fields and leaves the other null, so callers tell the
 * form apart by which getter returns non-null. Java picks the constructor by static type, so a
 * wrapper held in an Object variable lands in the raw field.
 */
package com.ixlalor.compat.net;

import com.ixlalor.inner.net.INetworkStatsSessionWrapper;

/** Holds a network-stats session, either as an INetworkStatsSessionWrapper or as the raw platform object. */
public class INetworkStatsSessionNative {
    private INetworkStatsSessionWrapper mINetworkStatsSessionWrapper;
    private Object mINetworkStatsSession;

    public INetworkStatsSessionNative(INetworkStatsSessionWrapper sessionWrapper) {
        mINetworkStatsSessionWrapper = sessionWrapper;
    }

    public INetworkStatsSessionNative(Object session) {
        mINetworkStatsSession = session;
    }

    public INetworkStatsSessionWrapper getINetworkStatsSessionWrapper() {
        return mINetworkStatsSessionWrapper;
    }

    public Object getINetworkStatsSession() {
        return mINetworkStatsSession;
    }
}
