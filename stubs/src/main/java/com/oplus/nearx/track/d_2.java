// Stand-in for the vendor's obus tracking SDK (the verify SDK's build of it, not served): set-up is kept, events are dropped.
package com.oplus.nearx.track;

import android.app.Application;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    /** The SDK's own instance, not tied to an app id. */
    public static final d_2 s = new d_2();
    private static final Map<Long, d_2> INSTANCES = new HashMap<>();

    public Application application;
    public c_2 config;
    public b_2 appConfig;

    /** Global set-up: region mask and debug flag. */
    public static class c_2 {
        public String regionMask;
        public boolean debug;

        public static class a_2 {
            private final String regionMask;
            private boolean debug;

            public a_2(String regionMask) {
                this.regionMask = regionMask;
            }

            public a_2 b(boolean debug) {
                this.debug = debug;
                return this;
            }

            public c_2 a() {
                c_2 c = new c_2();
                c.regionMask = regionMask;
                c.debug = debug;
                return c;
            }
        }
    }

    /** One app's key and secret. */
    public static class b_2 {
        public String appKey;
        public String appSecret;

        public static class a_2 {
            private final String appKey;
            private final String appSecret;

            public a_2(String appKey, String appSecret) {
                this.appKey = appKey;
                this.appSecret = appSecret;
            }

            public b_2 a() {
                b_2 b = new b_2();
                b.appKey = appKey;
                b.appSecret = appSecret;
                return b;
            }
        }
    }

    public void j(Application application, c_2 config) {
        this.application = application;
        this.config = config;
    }

    /** The instance of one app id. */
    public synchronized d_2 g(long appId) {
        d_2 api = INSTANCES.get(appId);
        if (api == null) {
            api = new d_2();
            INSTANCES.put(appId, api);
        }
        return api;
    }

    public boolean w(b_2 appConfig) {
        this.appConfig = appConfig;
        return true;
    }

    /** Tracks one event; the stand-in drops it. */
    public void B(String eventGroup, String eventId, JSONObject fields) {
    }
}
