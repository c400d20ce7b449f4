// Stand-in for the MSP SDK's pre-connect interceptor (vendor SDK, not served): no SDK app to start.
package com.heytap.mspsdk.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class PreConnectCoreInterceptor {
    public final LatchHolder latchHolder = new LatchHolder();

    public void startActivity(PreConnectTrace trace) {
        throw new IllegalStateException("the MSP SDK is not available");
    }

    public static class LatchHolder {
        public final Map<String, CountDownLatch> latches = new ConcurrentHashMap<>();
    }
}
