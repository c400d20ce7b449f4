package com.platform.usercenter.sdk.verifysystembasic.di.module;

import internal.Checks;

import inject.DateJsApiFragment;

import okhttp3.Interceptor;

/**
 * Creating this factory does not touch the interceptor. The interceptor is fetched only inside
 * get().
 */
public final class VerifySysNetworkModule_ProvideNetworkModuleFactory implements DateJsApiFragment<network.NetworkModule.Builder> {
  private final VerifySysNetworkModule module;

  private final DateJsApiFragment<Interceptor> loggingInterceptorProvider;

  public VerifySysNetworkModule_ProvideNetworkModuleFactory(VerifySysNetworkModule module,
      DateJsApiFragment<Interceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public network.NetworkModule.Builder get() {
    // A new interceptor lookup happens on every get() call, before the module builds the builder.
    return provideNetworkModule(module, loggingInterceptorProvider.get());
  }

  public static VerifySysNetworkModule_ProvideNetworkModuleFactory create(VerifySysNetworkModule module,
      DateJsApiFragment<Interceptor> loggingInterceptorProvider) {
    return new VerifySysNetworkModule_ProvideNetworkModuleFactory(module, loggingInterceptorProvider);
  }

  /**
   * Static form for callers that already hold an interceptor and want to skip the provider.
   */
  public static network.NetworkModule.Builder provideNetworkModule(
      VerifySysNetworkModule instance, Interceptor loggingInterceptor) {
    return Checks.checkNotNullFromProvides(instance.provideNetworkModule(loggingInterceptor));
  }
}
