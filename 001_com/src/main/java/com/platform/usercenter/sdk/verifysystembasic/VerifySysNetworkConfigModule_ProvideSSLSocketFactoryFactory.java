/*
 * Dagger factory that builds an SSLSocketFactory from the module and two upstream bindings, a
 * TrustManagerFactory and an X509TrustManager. Each get() resolves both providers, then passes
 * their results to the module's provideSSLSocketFactory. The X509TrustManager binding is built
 * from a TrustManagerFactory too, so one get() here can reach the TrustManagerFactory binding more
 * than once.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Factory;
import javax.inject.Provider;


import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {

    private final VerifySysNetworkConfigModule module;

    private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

    private final Provider<X509TrustManager> trustManagerProvider;

    public VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory(VerifySysNetworkConfigModule module, Provider<TrustManagerFactory> trustManagerFactoryProvider, Provider<X509TrustManager> trustManagerProvider) {
        this.module = module;
        this.trustManagerFactoryProvider = trustManagerFactoryProvider;
        this.trustManagerProvider = trustManagerProvider;
    }

    public static VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory create(VerifySysNetworkConfigModule module, Provider<TrustManagerFactory> trustManagerFactoryProvider, Provider<X509TrustManager> trustManagerProvider) {
        return new VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory(module, trustManagerFactoryProvider, trustManagerProvider);
    }

    /**
     * Unlike the hostname verifier and interceptor factories, this one applies no not-null check,
     * so a null from the module reaches the consumer unchanged.
     */
    public static SSLSocketFactory provideSSLSocketFactory(VerifySysNetworkConfigModule module, TrustManagerFactory trustManagerFactory, X509TrustManager trustManager) {
        return module.provideSSLSocketFactory(trustManagerFactory, trustManager);
    }

    @Override
    public SSLSocketFactory get() {
        // Java evaluates arguments left to right, so the TrustManagerFactory is fetched before the
        // X509TrustManager.
        return provideSSLSocketFactory(module, trustManagerFactoryProvider.get(), trustManagerProvider.get());
    }

}
