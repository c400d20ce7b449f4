/*
 * HtClient's start-up settings, fixed once through Builder and create. The context and debug flag
 * are package-private fields read directly by code in this package, while the two urls are read
 * through getters.
 */
package com.platform.usercenter.components;

import android.content.Context;

/**
 * What HtClient is started with: the application, the debug switch and the server addresses.
 */
public class HtClientConfig {

    /**
     * Holds the context exactly as passed; unlike ComponentConfig, this builder does not switch to
     * the application context.
     */
    final Context mContext;
    final boolean mIsDebug;
    private final String mServerUrl;
    private final String mStaticUrl;

    private HtClientConfig(Builder builder) {
        mContext = builder.mContext;
        mIsDebug = builder.mIsDebug;
        mServerUrl = builder.mServerUrl;
        mStaticUrl = builder.mStaticUrl;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getStaticUrl() {
        return mStaticUrl;
    }

    public static class Builder {
        private final Context mContext;
        private boolean mIsDebug;
        private String mServerUrl;
        private String mStaticUrl;

        public Builder(Context context) {
            // The context is not checked, so a null one is stored as null.
            mContext = context;
        }

        public Builder isDebug(boolean debug) {
            mIsDebug = debug;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            mServerUrl = serverUrl;
            return this;
        }

        public Builder staticUrl(String staticUrl) {
            mStaticUrl = staticUrl;
            return this;
        }

        /**
         * Copies the builder's values; an unset url stays null, and an unset debug flag stays
         * false.
         */
        public HtClientConfig create() {
            return new HtClientConfig(this);
        }
    }
}
