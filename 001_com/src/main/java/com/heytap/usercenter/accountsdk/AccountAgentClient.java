/*
 * Keeps one process-wide AccountSDKConfig in an eagerly made singleton; getConfig returns null
 * until init runs, and each later init replaces the earlier config.
 */
package com.heytap.usercenter.accountsdk;

/**
 * Holds the account SDK's settings for the process.
 */
public class AccountAgentClient {
    private static final AccountAgentClient INSTANCE = new AccountAgentClient();
    private AccountSDKConfig config;

    public static AccountAgentClient get() {
        return INSTANCE;
    }

    public void init(AccountSDKConfig config) {
        this.config = config;
    }

    public AccountSDKConfig getConfig() {
        return config;
    }
}
