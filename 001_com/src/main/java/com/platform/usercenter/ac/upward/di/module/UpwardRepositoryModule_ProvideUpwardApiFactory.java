/*
 * Builds an UpwardApi from a Retrofit instance. get pulls a Retrofit from retrofitProvider and
 * passes it, with the module, to the static provideUpwardApi, which asks the module for the API
 * object. Each get call repeats both steps, so any reuse depends on how retrofitProvider and the
 * module behave.
 */
package com.platform.usercenter.ac.upward.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.ac.upward.api.UpwardApi;

import retrofit2.Retrofit;

public final class UpwardRepositoryModule_ProvideUpwardApiFactory implements Factory<UpwardApi> {
  private final UpwardRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UpwardRepositoryModule_ProvideUpwardApiFactory(UpwardRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UpwardApi get() {
    return provideUpwardApi(module, retrofitProvider.get());
  }

  public static UpwardRepositoryModule_ProvideUpwardApiFactory create(UpwardRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UpwardRepositoryModule_ProvideUpwardApiFactory(module, retrofitProvider);
  }

  public static UpwardApi provideUpwardApi(UpwardRepositoryModule instance, Retrofit retrofit) {
    // A null result from the module raises NullPointerException here instead of being returned.
    return Preconditions.checkNotNull(instance.provideUpwardApi(retrofit));
  }
}
