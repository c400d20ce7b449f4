/*
 * Adapts ApkRepositoryModule.provideRemoteLogoutDataSource to a javax.inject Provider by keeping
 * the module and a Retrofit provider together. Each get() asks the Retrofit provider for an
 * instance and hands it to the module method. Preconditions.checkNotNullFromProvides then turns a
 * null result into an immediate NullPointerException.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteLogoutDataSource;

import retrofit2.Retrofit;

/**
 * {@link ApkRepositoryModule#provideRemoteLogoutDataSource(Retrofit)}
 */
public final class ApkRepositoryModule_ProvideRemoteLogoutDataSourceFactory implements Provider {
  private final ApkRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApkRepositoryModule_ProvideRemoteLogoutDataSourceFactory(ApkRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteLogoutDataSource get() {
    // A new RemoteLogoutDataSource is built per call. Whether the Retrofit is shared depends only
    // on retrofitProvider.
    return provideRemoteLogoutDataSource(module, retrofitProvider.get());
  }

  /**
   * Static creator mirroring the constructor.
   */
  public static ApkRepositoryModule_ProvideRemoteLogoutDataSourceFactory create(
      ApkRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new ApkRepositoryModule_ProvideRemoteLogoutDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance, with the same null check.
   */
  public static RemoteLogoutDataSource provideRemoteLogoutDataSource(ApkRepositoryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteLogoutDataSource(retrofit));
  }
}
