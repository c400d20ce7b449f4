/*
 * Keeps a singleton registry of OkHttp calls grouped by a tag object, so every call started under
 * one tag can be cancelled at once; both methods lock the instance.
 */
package com.platform.usercenter.support.net.request;

import com.platform.usercenter.support.network.IHostProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NetworkConfigurator {

    private static final NetworkConfigurator INSTANCE = new NetworkConfigurator();

    /**
     * Tags match by equals and hashCode; a call stays listed until its tag is cancelled, even
     * after it completes, and one added twice is listed twice.
     */
    private final Map<Object, List<Call>> mCalls = new HashMap<>();

    private static IHostProvider sUrlProvider;

    private NetworkConfigurator() {
    }

    public static NetworkConfigurator getInstance() {
        return INSTANCE;
    }

    /** The hosts that the application installs at start for the support library's requests. */
    public static void setUrlProvider(IHostProvider urlProvider) {
        sUrlProvider = urlProvider;
    }

    public synchronized void addCall(Object tag, Call call) {
        List<Call> calls = mCalls.get(tag);
        if (calls == null) {
            calls = new ArrayList<>();
            mCalls.put(tag, calls);
        }
        calls.add(call);
    }

    /**
     * The list is removed before cancelling, so a later addCall with this tag starts a new list;
     * an unknown tag does nothing.
     */
    public synchronized void cancelByTag(Object tag) {
        List<Call> calls = mCalls.remove(tag);
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }
}
