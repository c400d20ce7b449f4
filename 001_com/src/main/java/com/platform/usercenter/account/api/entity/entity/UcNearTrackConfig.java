/*
 * Immutable tracking settings built by its nested Builder: an Application, an app id, debug and
 * cta flags, and an app name. The Application and app id are required in the builder's
 * constructor. The flags default to false, and appName stays null unless set.
 */
package com.platform.usercenter.account.api.entity.entity;

import android.app.Application;

/**
 * description uc tracklib的初始化参数
 */
public class UcNearTrackConfig {
    public final Application context;
    public final int ucAppId;
    public final boolean debug;
    public final boolean cta;
    public final String appName;

    /**
     * Copies each builder value once; a builder reused after create does not affect objects
     * already built.
     */
    public UcNearTrackConfig(Builder builder) {
        context = builder.context;
        ucAppId = builder.ucAppId;
        debug = builder.debug;
        cta = builder.cta;
        appName = builder.appName;

    }

    public static class Builder {

        public final int ucAppId;
        private final Application context;
        private boolean debug;
        private boolean cta;

        /**
         * Public as well as settable through appName(), so it can be assigned directly on the
         * builder before create.
         */
        public String appName;

        public Builder(Application context, int ucAppId) {
            this.context = context;
            this.ucAppId = ucAppId;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public UcNearTrackConfig create() {
            return new UcNearTrackConfig(this);
        }

        public Builder cta(boolean cta) {
            this.cta = cta;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

    }


}
