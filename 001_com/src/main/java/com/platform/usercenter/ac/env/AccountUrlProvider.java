/*
 * Built through Builder, which collects a server environment, a web environment and two flags;
 * create then copies them into final fields. Both address getters return UrlBuilder's base URL.
 */
package com.platform.usercenter.ac.env;

import com.platform.usercenter.support.network.UrlBuilder;

/**
 * The account server and web addresses for an environment; both come from the server setting
 * that UrlBuilder reads.
 */
public final class AccountUrlProvider {

    private final int mServerEnv;
    private final int mWebEnv;
    private final boolean mIsOp;
    private final boolean mIsExp;

    /**
     * Copies the builder's values, so later changes to the builder do not affect this provider.
     */
    private AccountUrlProvider(Builder builder) {
        mServerEnv = builder.serverEnv;
        mWebEnv = builder.webEnv;
        mIsOp = builder.isOp;
        mIsExp = builder.isExp;
    }

    public String getServerUrl() {
        return UrlBuilder.getBaseUrl();
    }

    public String getH5StaticUrl() {
        return UrlBuilder.getBaseUrl();
    }

    public static final class Builder {
        private int serverEnv;
        private int webEnv;
        private boolean isOp;
        private boolean isExp;

        /**
         * Each setter returns the builder itself so calls chain, and any value left unset stays 0
         * or false.
         */
        public Builder serverUrl(int env) {
            serverEnv = env;
            return this;
        }

        public Builder webUrl(int env) {
            webEnv = env;
            return this;
        }

        public Builder opUrl(boolean isOp) {
            this.isOp = isOp;
            return this;
        }

        public Builder exp(boolean isExp) {
            this.isExp = isExp;
            return this;
        }

        public AccountUrlProvider create() {
            return new AccountUrlProvider(this);
        }
    }
}
