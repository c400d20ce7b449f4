package com.platform.usercenter.account.api.entity.entity;

import android.content.Context;

/**
 * Immutable settings bundle built by its nested Builder: a context, an app id, and debug and cta
 * flags. The builder takes context and app id in its constructor, while the two flags are optional
 * and default to false.
 */
public class UcNearMeConfig {

    public final Context context;
    public final int ucAppId;
    public final boolean debug;
    public final boolean cta;

    /**
     * Values are copied at construction; changing the builder afterwards leaves this object
     * unchanged.
     */
    public UcNearMeConfig(Builder builder) {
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

        public UcNearMeConfig create() {
            return new UcNearMeConfig(this);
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
