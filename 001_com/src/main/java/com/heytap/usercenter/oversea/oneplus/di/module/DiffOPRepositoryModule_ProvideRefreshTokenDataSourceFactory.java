/*
 * Supplies OpRefreshTokenDataSource by taking a Retrofit from the injected provider and passing it
 * to the outer module's provideRefreshTokenDataSource. The factory holds the outer
 * DiffOPRepositoryModule rather than its nested module, and every get() call builds a fresh data
 * source.
 */
package com.heytap.usercenter.oversea.oneplus.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpRefreshTokenDataSource;

import retrofit2.Retrofit;

public final class DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory implements Provider {
  private final DiffOPRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory(DiffOPRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OpRefreshTokenDataSource get() {
    // Retrofit is fetched on each call rather than once at construction.
    return provideRefreshTokenDataSource(module, retrofitProvider.get());
  }

  public static DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory create(
      DiffOPRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory(module, retrofitProvider);
  }

  public static OpRefreshTokenDataSource provideRefreshTokenDataSource(
      DiffOPRepositoryModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, so a null data source never
    // reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenDataSource(retrofit));
  }
}
