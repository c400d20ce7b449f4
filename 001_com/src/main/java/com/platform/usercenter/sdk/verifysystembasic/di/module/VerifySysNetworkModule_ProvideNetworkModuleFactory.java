/*
 * Turns a logging interceptor into a network module builder by calling
 * VerifySysNetworkModule.provideNetworkModule. get() first pulls an interceptor from the supplied
 * provider, then passes it with the module to the static helper, which throws if the module
 * returns null. The factory caches nothing itself; the component wraps both it and its interceptor
 * provider in DoubleCheck.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;



import okhttp3.Interceptor;

public final class VerifySysNetworkModule_ProvideNetworkModuleFactory implements Factory<com.platform.usercenter.mcnetwork.NetworkModule.Builder> {
  private final VerifySysNetworkModule module;

  private final Provider<Interceptor> loggingInterceptorProvider;

  public VerifySysNetworkModule_ProvideNetworkModuleFactory(VerifySysNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public com.platform.usercenter.mcnetwork.NetworkModule.Builder get() {
    // The interceptor is fetched on every get(); with an uncached provider each builder would
    // receive a fresh interceptor.
    return provideNetworkModule(module, loggingInterceptorProvider.get());
  }

  public static VerifySysNetworkModule_ProvideNetworkModuleFactory create(VerifySysNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider) {
    return new VerifySysNetworkModule_ProvideNetworkModuleFactory(module, loggingInterceptorProvider);
  }

  public static com.platform.usercenter.mcnetwork.NetworkModule.Builder provideNetworkModule(
      VerifySysNetworkModule instance, Interceptor loggingInterceptor) {
    // A null builder from the module becomes an exception here instead of a null value reaching
    // the Retrofit binding.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkModule(loggingInterceptor));
  }
}
