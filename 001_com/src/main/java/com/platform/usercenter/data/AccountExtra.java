/*
 * Immutable set of launch flags for the sign-in screens. Values can only be set through the
 * Builder. Any flag left unset defaults to false, and the action defaults to null. To change one
 * flag, copy through newBuilder, set that flag and build again; the original object is unchanged.
 */
package com.platform.usercenter.data;

/**
 * How the sign-in screens were opened: from the boot guide, from another app, for a result, from
 * the member area. Built with a Builder; newBuilder() copies the values.
 */
public class AccountExtra {
    public final String oldBootGuildAction;
    public final boolean fromBootGuild;
    public final boolean bootRegRunAccountFinish;
    public final boolean needForResult;
    public final boolean fromOutApp;
    public final boolean fromVip;
    public final boolean onlyHalfLogin;

    /**
     * Private, so a Builder is the only way in. Every field is final, so a built object never
     * changes.
     */
    private AccountExtra(Builder builder) {
        oldBootGuildAction = builder.oldBootGuildAction;
        fromBootGuild = builder.fromBootGuild;
        bootRegRunAccountFinish = builder.bootRegRunAccountFinish;
        needForResult = builder.needForResult;
        fromOutApp = builder.fromOutApp;
        fromVip = builder.fromVip;
        onlyHalfLogin = builder.onlyHalfLogin;
    }

    /**
     * Copies all seven fields. Example: extra.newBuilder().fromVip(true).build() gives a new
     * object that differs only in fromVip, and extra keeps its old value.
     */
    public Builder newBuilder() {
        return new Builder()
                .oldBootGuildAction(oldBootGuildAction)
                .fromBootGuild(fromBootGuild)
                .bootRegRunAccountFinish(bootRegRunAccountFinish)
                .needForResult(needForResult)
                .fromOutApp(fromOutApp)
                .fromVip(fromVip)
                .onlyHalfLogin(onlyHalfLogin);
    }

    /**
     * Each setter returns the same builder, so calls chain. A builder can be reused: later changes
     * do not touch objects already built.
     */
    public static class Builder {
        private String oldBootGuildAction;
        private boolean fromBootGuild;
        private boolean bootRegRunAccountFinish;
        private boolean needForResult;
        private boolean fromOutApp;
        private boolean fromVip;
        private boolean onlyHalfLogin;

        public Builder oldBootGuildAction(String oldBootGuildAction) {
            this.oldBootGuildAction = oldBootGuildAction;
            return this;
        }

        public Builder fromBootGuild(boolean fromBootGuild) {
            this.fromBootGuild = fromBootGuild;
            return this;
        }

        public Builder bootRegRunAccountFinish(boolean bootRegRunAccountFinish) {
            this.bootRegRunAccountFinish = bootRegRunAccountFinish;
            return this;
        }

        public Builder needForResult(boolean needForResult) {
            this.needForResult = needForResult;
            return this;
        }

        public Builder fromOutApp(boolean fromOutApp) {
            this.fromOutApp = fromOutApp;
            return this;
        }

        public Builder fromVip(boolean fromVip) {
            this.fromVip = fromVip;
            return this;
        }

        public Builder onlyHalfLogin(boolean onlyHalfLogin) {
            this.onlyHalfLogin = onlyHalfLogin;
            return this;
        }

        /**
         * Each call makes a new AccountExtra holding the builder's values at that moment.
         */
        public AccountExtra build() {
            return new AccountExtra(this);
        }
    }
}
