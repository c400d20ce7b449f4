/*
 * Adapts ApkRepositoryModule.provideAuthTokenDataSource to a javax.inject Provider. It holds the
 * module and a Retrofit provider, and on each get() it pulls a Retrofit and calls the module
 * method. The result passes through Preconditions.checkNotNullFromProvides, so a null from the
 * module fails at once with a NullPointerException instead of reaching callers.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.AuthTokenDataSource;

import retrofit2.Retrofit;

/**
 * {@link ApkRepositoryModule#provideAuthTokenDataSource(Retrofit)}
 */
public final class ApkRepositoryModule_ProvideAuthTokenDataSourceFactory implements Provider {
  private final ApkRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApkRepositoryModule_ProvideAuthTokenDataSourceFactory(ApkRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthTokenDataSource get() {
    // Retrofit is fetched on every call. Because the module method builds a new data source each
    // time, two get() calls return two distinct AuthTokenDataSource objects.
    return provideAuthTokenDataSource(module, retrofitProvider.get());
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static ApkRepositoryModule_ProvideAuthTokenDataSourceFactory create(ApkRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new ApkRepositoryModule_ProvideAuthTokenDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Static path usable without a factory instance. It applies the same null check as get().
   */
  public static AuthTokenDataSource provideAuthTokenDataSource(ApkRepositoryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthTokenDataSource(retrofit));
  }
}
