package com.platform.usercenter.sdk.verifysystembasic;

import hf.f_2;

import if_.a_2;

import javax.net.ssl.HostnameVerifier;

/**
 * Provides the module's hostname verifier after passing it through f_2.f; each get() asks the
 * module again.
 */
public final class VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory implements a_2 {

    private final VerifySysNetworkConfigModule module;

    public VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(VerifySysNetworkConfigModule module) {
        this.module = module;
    }

    public static VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory create(VerifySysNetworkConfigModule module) {
        return new VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(module);
    }

    /**
     * Static form so the value can be built without a factory instance.
     */
    public static HostnameVerifier provideHostnameVerifier(VerifySysNetworkConfigModule module) {
        return f_2.f(module.provideHostnameVerifier());
    }

    @Override
    public HostnameVerifier get() {
        return provideHostnameVerifier(module);
    }

}
