/*
 * Builds a Retrofit from a network module builder by calling
 * VerifySysNetworkModule.provideNormalRetrofit. Each get() resolves the builder provider first,
 * then the static helper calls the module and rejects a null Retrofit. Code that already holds a
 * builder can call provideNormalRetrofit directly and skip the provider.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;



import retrofit2.Retrofit;

public final class VerifySysNetworkModule_ProvideNormalRetrofitFactory implements Factory<Retrofit> {
  private final VerifySysNetworkModule module;

  private final Provider<com.platform.usercenter.mcnetwork.NetworkModule.Builder> builderProvider;

  public VerifySysNetworkModule_ProvideNormalRetrofitFactory(VerifySysNetworkModule module,
      Provider<com.platform.usercenter.mcnetwork.NetworkModule.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    // Resolving the builder here pulls the interceptor in turn, so the first Retrofit request
    // drives the whole network chain.
    return provideNormalRetrofit(module, builderProvider.get());
  }

  public static VerifySysNetworkModule_ProvideNormalRetrofitFactory create(VerifySysNetworkModule module,
      Provider<com.platform.usercenter.mcnetwork.NetworkModule.Builder> builderProvider) {
    return new VerifySysNetworkModule_ProvideNormalRetrofitFactory(module, builderProvider);
  }

  public static Retrofit provideNormalRetrofit(VerifySysNetworkModule instance,
      com.platform.usercenter.mcnetwork.NetworkModule.Builder builder) {
    // A null Retrofit from the module throws here, so data sources built from this binding never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideNormalRetrofit(builder));
  }
}
