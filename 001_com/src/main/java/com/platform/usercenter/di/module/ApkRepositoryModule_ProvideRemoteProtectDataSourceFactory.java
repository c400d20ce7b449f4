/*
 * Adapts ApkRepositoryModule.provideRemoteProtectDataSource to a javax.inject Provider. The module
 * and the Retrofit provider are fixed at construction, and each get() resolves a Retrofit and
 * calls the module. A null from the module is rejected by Preconditions.checkNotNullFromProvides
 * with a NullPointerException.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteProtectDataSource;

import retrofit2.Retrofit;

/**
 * {@link ApkRepositoryModule#provideRemoteProtectDataSource(Retrofit)}
 */
public final class ApkRepositoryModule_ProvideRemoteProtectDataSourceFactory implements
    Provider {
  private final ApkRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApkRepositoryModule_ProvideRemoteProtectDataSourceFactory(ApkRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteProtectDataSource get() {
    // Every call yields a new RemoteProtectDataSource. Any sharing of the Retrofit comes from
    // retrofitProvider, not from this class.
    return provideRemoteProtectDataSource(module, retrofitProvider.get());
  }

  /**
   * Static creator mirroring the constructor.
   */
  public static ApkRepositoryModule_ProvideRemoteProtectDataSourceFactory create(
      ApkRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new ApkRepositoryModule_ProvideRemoteProtectDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Static entry that needs no factory instance. It applies the same null check as get().
   */
  public static RemoteProtectDataSource provideRemoteProtectDataSource(ApkRepositoryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteProtectDataSource(retrofit));
  }
}
