/*
 * Dagger factory that turns the TrustManagerFactory binding into an X509TrustManager by delegating
 * to the module's provideTrustManagerForCertificates. Its result is in turn one of the inputs to
 * the SSL socket factory binding. The TrustManagerFactory is resolved on every get(), not once at
 * construction.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Factory;
import javax.inject.Provider;


import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory implements Factory<X509TrustManager> {

    private final VerifySysNetworkConfigModule module;

    private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

    public VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(VerifySysNetworkConfigModule module, Provider<TrustManagerFactory> trustManagerFactoryProvider) {
        this.module = module;
        this.trustManagerFactoryProvider = trustManagerFactoryProvider;
    }

    public static VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory create(VerifySysNetworkConfigModule module, Provider<TrustManagerFactory> trustManagerFactoryProvider) {
        return new VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(module, trustManagerFactoryProvider);
    }

    /**
     * The result is not checked for null, so whatever the module returns is passed on as is.
     */
    public static X509TrustManager provideTrustManagerForCertificates(VerifySysNetworkConfigModule module, TrustManagerFactory trustManagerFactory) {
        return module.provideTrustManagerForCertificates(trustManagerFactory);
    }

    @Override
    public X509TrustManager get() {
        // The provider is resolved here, at call time, so the factory sees the current binding
        // each time it is asked.
        return provideTrustManagerForCertificates(module, trustManagerFactoryProvider.get());
    }

}
