/*
 * Dagger factory with no dependencies that returns the module's TrustManagerFactory on each get().
 * The SSL socket factory and the certificate trust manager factory consume it through a Provider.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Factory;


import javax.net.ssl.TrustManagerFactory;

public final class VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory implements Factory<TrustManagerFactory> {

    private final VerifySysNetworkConfigModule module;

    public VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory(VerifySysNetworkConfigModule module) {
        this.module = module;
    }

    public static VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory create(VerifySysNetworkConfigModule module) {
        return new VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory(module);
    }

    /**
     * The module's result is returned without a not-null check, so a null here flows on to the
     * dependent bindings.
     */
    public static TrustManagerFactory provideTrustManagerFactory(VerifySysNetworkConfigModule module) {
        return module.provideTrustManagerFactory();
    }

    @Override
    public TrustManagerFactory get() {
        return provideTrustManagerFactory(module);
    }

}
