/*
 * Immutable statistics settings that only Builder can make: the context and app id are required up
 * front, and debug is an optional flag.
 */
package com.jalrovik.statistic;

import android.content.Context;

/**
 * Settings of one app's DCS statistics, handed to IPublicStatisticProvider.initUcDcsStatistics.
 */
public class DcsConfig {

    public final Context context;
    public final int userAppId;
    public final boolean debug;

    /**
     * Copies the builder's values, so changing the builder later does not affect a config already
     * built.
     */
    private DcsConfig(Builder builder) {
        this.context = builder.context;
        this.userAppId = builder.userAppId;
        this.debug = builder.debug;
    }

    public static class Builder {

        private final Context context;
        private final int userAppId;
        /**
         * Defaults to false when setDebug is never called.
         */
        private boolean debug;

        public Builder(Context context, int userAppId) {
            this.context = context;
            this.userAppId = userAppId;
        }

        /**
         * Returns the builder itself so calls can be chained before build.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DcsConfig build() {
            return new DcsConfig(this);
        }
    }
}
