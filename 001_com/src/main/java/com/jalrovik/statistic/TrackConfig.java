/*
 * Immutable track-statistics settings that only Builder can make. Five values come from the
 * builder constructor and debug from setDebug, and the constructor derives the package name and
 * version name from the application. channel and ctaEnabled are fixed in the builder, so every
 * config has an empty channel and ctaEnabled set to false.
 */
package com.jalrovik.statistic;

import android.app.Application;
import android.content.pm.PackageInfo;

/**
 * Settings of one app's track statistics, handed to IPublicStatisticProvider.initUcTrack.
 */
public class TrackConfig {

    public final Application application;
    public final String region;
    public final long appId;
    public final String ucApKey;
    public final String ucApSecret;
    public final String packageName;
    public final String appVersion;
    public final String channel;
    public final boolean debug;
    public final boolean ctaEnabled;

    private TrackConfig(Builder builder) {
        this.application = builder.application;
        this.region = builder.region;
        this.appId = builder.appId;
        this.ucApKey = builder.ucApKey;
        this.ucApSecret = builder.ucApSecret;
        // Reads from the application at build time, so build throws a NullPointerException when
        // the builder was given a null application.
        this.packageName = builder.application.getPackageName();
        this.appVersion = versionName(builder.application);
        this.channel = builder.channel;
        this.debug = builder.debug;
        this.ctaEnabled = builder.ctaEnabled;
    }

    /**
     * Looks up this app's own package info. A null version name or any exception yields an empty
     * string, so appVersion is never null.
     */
    private static String versionName(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static class Builder {

        private final Application application;
        private final String region;
        private final long appId;
        private final String ucApKey;
        private final String ucApSecret;
        /**
         * Final with no setter, so channel is always empty.
         */
        private final String channel = "";
        private boolean debug;
        /**
         * Also fixed: ctaEnabled is always false.
         */
        private final boolean ctaEnabled = false;

        public Builder(Application application, String region, long appId, String ucApKey, String ucApSecret) {
            this.application = application;
            this.region = region;
            this.appId = appId;
            this.ucApKey = ucApKey;
            this.ucApSecret = ucApSecret;
        }

        /**
         * Returns the builder itself so calls can be chained; debug stays false when this is never
         * called.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TrackConfig build() {
            return new TrackConfig(this);
        }
    }
}
