/*
 * Holds the start-up settings of the components as final fields, set once through Builder. The
 * builder collects values with chained setters and build copies them into a new config.
 */
package com.platform.usercenter.components;

import android.content.Context;

/**
 * What the components are started with: the app context, the debug switch and the server urls.
 */
public class ComponentConfig {

    public final Context context;
    public final boolean debug;
    public final String primaryUrl;
    public final String secondaryUrl;

    /**
     * Copies the builder's current values, so changing the builder afterwards does not affect this
     * config.
     */
    private ComponentConfig(Builder builder) {
        context = builder.context;
        debug = builder.debug;
        primaryUrl = builder.primaryUrl;
        secondaryUrl = builder.secondaryUrl;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private String primaryUrl;
        private String secondaryUrl;

        public Builder(Context context) {
            // Keeps only the application context, so the config holds no activity; a null context
            // throws here.
            this.context = context.getApplicationContext();
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrimaryUrl(String primaryUrl) {
            this.primaryUrl = primaryUrl;
            return this;
        }

        public Builder setSecondaryUrl(String secondaryUrl) {
            this.secondaryUrl = secondaryUrl;
            return this;
        }

        /**
         * Fields left unset stay null for the urls and false for debug.
         */
        public ComponentConfig build() {
            return new ComponentConfig(this);
        }
    }
}
