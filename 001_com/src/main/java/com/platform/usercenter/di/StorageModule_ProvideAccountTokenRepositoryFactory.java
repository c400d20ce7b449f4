/*
 * Builds an IAccountTokenRepository from a StorageModule and two data-source providers. get()
 * takes a LocalAccountTokenDataSource and then a LocalUserProfileDataSource from the providers and
 * passes both to the module. A null result becomes a NullPointerException. Only the three
 * references are kept, so every get() repeats the whole chain.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.datasource.LocalAccountTokenDataSource;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;

public final class StorageModule_ProvideAccountTokenRepositoryFactory implements Provider<IAccountTokenRepository> {
  private final StorageModule module;
  /**
   * This provider is asked before the profile provider on every get(), because Java evaluates the
   * call's arguments left to right.
   */
  private final Provider<LocalAccountTokenDataSource> accountTokenDataSourceProvider;
  private final Provider<LocalUserProfileDataSource> userProfileDataSourceProvider;

  /**
   * The references are stored without null checks, so a null module or provider shows up only when
   * get() runs.
   */
  public StorageModule_ProvideAccountTokenRepositoryFactory(StorageModule module,
      Provider<LocalAccountTokenDataSource> accountTokenDataSourceProvider,
      Provider<LocalUserProfileDataSource> userProfileDataSourceProvider) {
    this.module = module;
    this.accountTokenDataSourceProvider = accountTokenDataSourceProvider;
    this.userProfileDataSourceProvider = userProfileDataSourceProvider;
  }

  public static StorageModule_ProvideAccountTokenRepositoryFactory create(StorageModule module,
      Provider<LocalAccountTokenDataSource> accountTokenDataSourceProvider,
      Provider<LocalUserProfileDataSource> userProfileDataSourceProvider) {
    return new StorageModule_ProvideAccountTokenRepositoryFactory(module, accountTokenDataSourceProvider, userProfileDataSourceProvider);
  }

  /**
   * Static entry for callers that already hold both data sources. The module's result passes
   * through Preconditions.checkNotNull before it is returned.
   */
  public static IAccountTokenRepository provideAccountTokenRepository(StorageModule instance,
      LocalAccountTokenDataSource localAccountTokenDataSource, LocalUserProfileDataSource localUserProfileDataSource) {
    return Preconditions.checkNotNull(instance.provideAccountTokenRepository(localAccountTokenDataSource, localUserProfileDataSource));
  }

  @Override
  public IAccountTokenRepository get() {
    // Neither data source is held between calls, and if either provider throws, the module is
    // never called.
    return provideAccountTokenRepository(module, accountTokenDataSourceProvider.get(), userProfileDataSourceProvider.get());
  }
}
