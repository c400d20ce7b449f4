// Stand-in for the vendor tracking SDK (library not served): set-up is accepted and events are dropped.
package com.oplus.nearx.track;

import android.app.Application;

import java.util.Map;

public class TrackApi {
    public static final TrackApi w = new TrackApi();
    public String m;
    public android.content.Context q;

    public boolean a() {
        return false;
    }

    public static class c_2 {
        public static class a_2 {
            public final String region;
            public int b;
            public boolean d;

            public a_2(String region) {
                this.region = region;
            }

            public c_2 a() {
                return new c_2();
            }
        }
    }

    public static class b_2 {
        public static class a_2 {
            public long d;

            public a_2(String appKey, String appSecret) {
            }

            public b_2 a() {
                return new b_2();
            }
        }
    }

    public static void k(Application application, c_2 config) {
    }

    public static TrackApi d(long appId) {
        return new TrackApi();
    }

    public boolean j(b_2 config) {
        return true;
    }

    public void l(String group, String event, Map<String, Object> fields) {
    }
}
