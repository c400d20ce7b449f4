// Stand-in for the vendor tracking SDK (library not served): set-up is accepted and events are dropped.
package com.oplus.nearx.track;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager;
import com.oplus.nearx.track.internal.upload.TrackUploadManager;

import kotlin.Pair;

public class TrackApi {
    public static final TrackApi w = new TrackApi();
    private static final Map<Long, TrackApi> INSTANCES = new HashMap<>();
    public String m;
    public android.content.Context q;
    public Pair<String, String> encryptionKey = new Pair<>("", "");
    public RemoteConfigManager remoteConfigManager = new RemoteConfigManager();
    private final TrackUploadManager uploadManager = new TrackUploadManager();

    public boolean a() {
        return false;
    }

    public static class c_2 {
        public static class a_2 {
            public final String region;
            public int b;
            public boolean d;
            public String appVersion;
            public String packageName;

            public a_2(String region) {
                this.region = region;
            }

            public a_2 b(String appVersion) {
                this.appVersion = appVersion;
                return this;
            }

            public a_2 d(String packageName) {
                this.packageName = packageName;
                return this;
            }

            public c_2 a() {
                return new c_2();
            }
        }
    }

    public static class b_2 {
        public String appKey;
        public String appSecret;

        public static class a_2 {
            public long d;
            public String channel;
            private final String appKey;
            private final String appSecret;

            public a_2(String appKey, String appSecret) {
                this.appKey = appKey;
                this.appSecret = appSecret;
            }

            public a_2 f(String channel) {
                this.channel = channel;
                return this;
            }

            public b_2 a() {
                b_2 config = new b_2();
                config.appKey = appKey;
                config.appSecret = appSecret;
                return config;
            }
        }
    }

    public static void k(Application application, c_2 config) {
    }

    private static boolean netRequestEnabled = true;
    private String userId = "";
    private String customClientId = "";

    /** Allows or stops the SDK's network requests. */
    public static void f(boolean enabled) {
        netRequestEnabled = enabled;
    }

    /** Clears the custom client id. */
    public void i() {
        customClientId = "";
    }

    /** Clears the user id. */
    public void j() {
        userId = "";
    }

    public String r() {
        return customClientId;
    }

    public String C() {
        return userId;
    }

    public void F(String customClientId) {
        this.customClientId = customClientId;
    }

    public void I(String userId) {
        this.userId = userId;
    }

    public static synchronized TrackApi getInstance(long appId) {
        TrackApi api = INSTANCES.get(appId);
        if (api == null) {
            api = new TrackApi();
            INSTANCES.put(appId, api);
        }
        return api;
    }

    /** The SDK's own instance, the one that is not tied to an app id. */
    public static TrackApi getDefaultInstance() {
        return w;
    }

    public Object getUploadManager() {
        return uploadManager;
    }

    public boolean j(b_2 config) {
        encryptionKey = new Pair<>(config.appKey, config.appSecret);
        return true;
    }

    public String getAppSecret() {
        return encryptionKey.getSecond();
    }

    public void l(String group, String event, Map<String, Object> fields) {
    }
}
