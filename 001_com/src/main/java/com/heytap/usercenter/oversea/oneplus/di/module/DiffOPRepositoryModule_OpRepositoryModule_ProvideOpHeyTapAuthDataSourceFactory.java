/*
 * Supplies OpAuthDataSource on demand by taking a Retrofit from the injected provider and passing
 * it to OpRepositoryModule.provideOpHeyTapAuthDataSource. The module and the Retrofit provider are
 * fixed at construction, and every get() call fetches Retrofit again and builds a fresh data
 * source.
 */
package com.heytap.usercenter.oversea.oneplus.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpAuthDataSource;

import retrofit2.Retrofit;

public final class DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory implements Provider {
  private final DiffOPRepositoryModule.OpRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory(
      DiffOPRepositoryModule.OpRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OpAuthDataSource get() {
    // Retrofit is fetched here rather than in the constructor, so creating the factory never
    // touches the Retrofit provider.
    return provideOpHeyTapAuthDataSource(module, retrofitProvider.get());
  }

  public static DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory create(
      DiffOPRepositoryModule.OpRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory(module, retrofitProvider);
  }

  public static OpAuthDataSource provideOpHeyTapAuthDataSource(
      DiffOPRepositoryModule.OpRepositoryModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, so callers never get a null
    // data source.
    return Preconditions.checkNotNullFromProvides(instance.provideOpHeyTapAuthDataSource(retrofit));
  }
}
