/*
 * Holds the account SDK's environment and host extension in final fields. A Builder collects them
 * and create() copies them into a new config.
 */
package com.heytap.usercenter.accountsdk;

/**
 * The account SDK's settings: the server environment and the host's extension.
 */
public class AccountSDKConfig {

    public enum ENV {
        ENV_RELEASE, ENV_TEST_1, ENV_TEST_3, ENV_DEV, ENV_OP_RELEASE, ENV_OP_TEST_1, ENV_OP_TEST_3
    }

    public final ENV env;
    public final AcExtension extension;

    private AccountSDKConfig(Builder builder) {
        this.env = builder.env;
        this.extension = builder.extension;
    }

    public static class Builder {
        /**
         * With no call to env(), the config points at ENV_RELEASE, and extension stays null unless
         * it is set.
         */
        private ENV env = ENV.ENV_RELEASE;
        private AcExtension extension;

        public Builder env(ENV env) {
            this.env = env;
            return this;
        }

        public Builder extension(AcExtension extension) {
            this.extension = extension;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so later builder calls
         * don't change configs already created.
         */
        public AccountSDKConfig create() {
            return new AccountSDKConfig(this);
        }
    }
}
