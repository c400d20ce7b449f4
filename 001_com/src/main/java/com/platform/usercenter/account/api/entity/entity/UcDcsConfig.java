/*
 * Immutable settings bundle built by its nested Builder: a context, an app id, and debug and cta
 * flags. The builder requires context and app id up front; the two flags are optional and stay
 * false unless set.
 */
package com.platform.usercenter.account.api.entity.entity;

import android.content.Context;

public class UcDcsConfig {

    public final Context context;
    public final int ucAppId;
    public final boolean debug;
    public final boolean cta;

    /**
     * Copies the builder's values once, so later builder calls do not change this instance.
     */
    public UcDcsConfig(Builder builder) {
        context = builder.context;
        ucAppId = builder.ucAppId;
        debug = builder.debug;
        cta = builder.cta;
    }

    public static class Builder {

        public final int ucAppId;
        private final Context context;
        private boolean debug;
        private boolean cta;

        public Builder(Context context, int ucAppId) {
            this.context = context;
            this.ucAppId = ucAppId;
        }

        public UcDcsConfig create() {
            return new UcDcsConfig(this);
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
