/*
 * Supplies a Retrofit to dependency injection by calling
 * CoreNetworkModule.provideNormalRetrofit(). The instance method get() and the static
 * create/provideNormalRetrofit helpers reach the same call. A null from the module throws at
 * checkNotNullFromProvides instead of being handed on.
 */
package com.platform.usercenter.account.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreNetworkModule_ProvideNormalRetrofitFactory implements Provider<Retrofit> {
  private final CoreNetworkModule module;

  public CoreNetworkModule_ProvideNormalRetrofitFactory(CoreNetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // There is no caching here, so each get() asks the module again. DaggerNetworkComponent wraps
    // this factory in DoubleCheck to get a single instance.
    return provideNormalRetrofit(module);
  }

  public static CoreNetworkModule_ProvideNormalRetrofitFactory create(CoreNetworkModule module) {
    return new CoreNetworkModule_ProvideNormalRetrofitFactory(module);
  }

  public static Retrofit provideNormalRetrofit(CoreNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNormalRetrofit());
  }
}
