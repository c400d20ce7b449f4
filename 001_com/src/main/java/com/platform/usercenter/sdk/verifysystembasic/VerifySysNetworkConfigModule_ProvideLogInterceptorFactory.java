package com.platform.usercenter.sdk.verifysystembasic;

import hf.f_2;

import if_.a_2;

import okhttp3.Interceptor;

/**
 * Provides the module's log interceptor after passing it through f_2.f; each get() asks the module
 * again.
 */
public final class VerifySysNetworkConfigModule_ProvideLogInterceptorFactory implements a_2 {

    private final VerifySysNetworkConfigModule module;

    public VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(VerifySysNetworkConfigModule module) {
        this.module = module;
    }

    public static VerifySysNetworkConfigModule_ProvideLogInterceptorFactory create(VerifySysNetworkConfigModule module) {
        return new VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(module);
    }

    public static Interceptor provideLogInterceptor(VerifySysNetworkConfigModule module) {
        return f_2.f(module.provideLogInterceptor());
    }

    @Override
    public Interceptor get() {
        return provideLogInterceptor(module);
    }

}
