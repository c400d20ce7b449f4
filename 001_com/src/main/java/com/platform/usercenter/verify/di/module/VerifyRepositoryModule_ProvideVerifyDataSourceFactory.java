/*
 * Supplies RemoteVerifyDataSource objects to the graph. get takes a Retrofit from the given
 * provider and passes it, with the module, to the static provideVerifyDataSource. That method
 * calls the module's own provideVerifyDataSource and rejects a null result. Nothing is cached
 * here, so each get makes a new module call with a fresh Retrofit lookup.
 */
package com.platform.usercenter.verify.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource;

import retrofit2.Retrofit;

public final class VerifyRepositoryModule_ProvideVerifyDataSourceFactory implements Provider {
  private final VerifyRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VerifyRepositoryModule_ProvideVerifyDataSourceFactory(VerifyRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteVerifyDataSource get() {
    return provideVerifyDataSource(module, retrofitProvider.get());
  }

  public static VerifyRepositoryModule_ProvideVerifyDataSourceFactory create(
      VerifyRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new VerifyRepositoryModule_ProvideVerifyDataSourceFactory(module, retrofitProvider);
  }

  /**
   * This is static so that code holding a module and a Retrofit can use the same null check
   * without building a provider. A null from the module throws a NullPointerException.
   */
  public static RemoteVerifyDataSource provideVerifyDataSource(VerifyRepositoryModule instance,
      Retrofit retrofit) {
    // The module's result passes through Preconditions.requireFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideVerifyDataSource(retrofit));
  }
}
