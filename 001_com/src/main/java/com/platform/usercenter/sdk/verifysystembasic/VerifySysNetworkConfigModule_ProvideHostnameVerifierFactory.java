/*
 * Dagger factory that hands out the HostnameVerifier built by a VerifySysNetworkConfigModule. The
 * static provideHostnameVerifier does the work, so generated components can call it without an
 * instance, and get() passes it the stored module.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;



import javax.net.ssl.HostnameVerifier;

/**
 * Provides the module's hostname verifier after passing it through Preconditions.checkNotNullFromProvides; each get() asks the
 * module again.
 */
public final class VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory implements Factory<HostnameVerifier> {

    private final VerifySysNetworkConfigModule module;

    public VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(VerifySysNetworkConfigModule module) {
        this.module = module;
    }

    public static VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory create(VerifySysNetworkConfigModule module) {
        return new VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(module);
    }

    /**
     * If the module returns null, checkNotNullFromProvides throws instead of injecting null, so
     * anything receiving this binding gets a non-null verifier.
     */
    public static HostnameVerifier provideHostnameVerifier(VerifySysNetworkConfigModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideHostnameVerifier());
    }

    @Override
    public HostnameVerifier get() {
        return provideHostnameVerifier(module);
    }

}
