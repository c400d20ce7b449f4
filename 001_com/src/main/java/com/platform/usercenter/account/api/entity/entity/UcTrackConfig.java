/*
 * Immutable tracking settings made through its nested Builder: the application, region, app id,
 * key and secret are required up front. The logging and crash-tracking switches, the cta flag and
 * the cache size are optional. create fills in a 64 MB cache limit when none, or a non-positive
 * one, was given, so a built config always has a positive maxCacheSize.
 */
package com.platform.usercenter.account.api.entity.entity;

import android.app.Application;

public class UcTrackConfig {

    public final Application application;
    public final String region;
    public final long ucAppId;
    public final String ucApKey;
    public final String ucApSecret;
    public final boolean enableLog;
    public final boolean enableTrackSdkCrash;
    public final boolean cta;
    public final long maxCacheSize;

    /**
     * Copies the builder's values, including the cache size that create has already defaulted.
     */
    public UcTrackConfig(Builder builder) {
        application = builder.application;
        region = builder.region;
        ucAppId = builder.ucAppId;
        ucApKey = builder.ucApKey;
        ucApSecret = builder.ucApSecret;
        enableLog = builder.enableLog;
        enableTrackSdkCrash = builder.enableTrackSdkCrash;
        cta = builder.cta;
        maxCacheSize = builder.maxCacheSize;
    }

    public static class Builder {

        /**
         * 64 * 1024 * 1024 = 67,108,864 bytes; the product fits in int before it is widened to
         * long.
         */
        private static final long MAX_SIZE = 64 * 1024 * 1024; // 64MB

        public final long ucAppId;
        private final Application application;
        private final String region;
        private final String ucApKey;
        private final String ucApSecret;
        /**
         * Both switches start off, so a builder used with only its constructor logs nothing and
         * does not track crashes.
         */
        private boolean enableLog = false;
        private boolean enableTrackSdkCrash = false;
        public boolean cta;
        /**
         * 默认为64MB
         */
        private long maxCacheSize;


        public Builder(Application application, String region,
                       long ucAppId, String ucApKey, String ucApSecret) {
            this.application = application;
            this.region = region;
            this.ucAppId = ucAppId;
            this.ucApKey = ucApKey;
            this.ucApSecret = ucApSecret;
        }

        public UcTrackConfig create() {
            // Covers both an unset size (0) and a negative one; for example, maxCacheSize(-1)
            // becomes 67,108,864. The default is written into the builder itself, so it stays
            // there for later create calls.
            if (maxCacheSize <= 0) {
                maxCacheSize = MAX_SIZE;
            }
            return new UcTrackConfig(this);
        }

        public Builder cta(boolean cta) {
            this.cta = cta;
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder enableTrackSdkCrash(boolean trackSdkCrash) {
            this.enableTrackSdkCrash = trackSdkCrash;
            return this;
        }

        /**
         * Accepts any value; the check in create replaces zero or negative sizes with the default.
         */
        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

    }
}
