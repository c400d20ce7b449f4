/*
 * Dagger factory that hands out the OkHttp Interceptor built by a VerifySysNetworkConfigModule.
 * The static provideLogInterceptor can be called directly by generated code, and get() passes it
 * the stored module.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;



import okhttp3.Interceptor;

/**
 * Provides the module's log interceptor after passing it through Preconditions.checkNotNullFromProvides; each get() asks the module
 * again.
 */
public final class VerifySysNetworkConfigModule_ProvideLogInterceptorFactory implements Factory<Interceptor> {

    private final VerifySysNetworkConfigModule module;

    public VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(VerifySysNetworkConfigModule module) {
        this.module = module;
    }

    public static VerifySysNetworkConfigModule_ProvideLogInterceptorFactory create(VerifySysNetworkConfigModule module) {
        return new VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(module);
    }

    /**
     * A null from the module makes checkNotNullFromProvides throw, so the interceptor never
     * reaches an OkHttp client as null.
     */
    public static Interceptor provideLogInterceptor(VerifySysNetworkConfigModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLogInterceptor());
    }

    @Override
    public Interceptor get() {
        return provideLogInterceptor(module);
    }

}
