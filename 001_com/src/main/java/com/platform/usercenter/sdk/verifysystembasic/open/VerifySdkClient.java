package com.platform.usercenter.sdk.verifysystembasic.open;

/**
 * Holds the verify SDK's config of the process, set by init (the host app or VerifyImpl.init).
 * Before init the config is null.
 */
public final class VerifySdkClient {

    private static final VerifySdkClient INSTANCE = new VerifySdkClient();

    private volatile VerifySdkConfig verifySdkConfig;

    private VerifySdkClient() {
    }

    public static VerifySdkClient get() {
        return INSTANCE;
    }

    public void init(VerifySdkConfig config) {
        this.verifySdkConfig = config;
    }

    public VerifySdkConfig getVerifySdkConfig() {
        return verifySdkConfig;
    }
}
