/*
 * Supplies a LocalAccountTokenDataSource: get() takes an AccountTokenDao from the held provider,
 * hands it to the module's provideLocalAccountTokenDataSource and returns the result after a null
 * check. The module and the DAO provider are the only state, and both fields are final.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.AccountTokenDao;
import com.platform.usercenter.account.storage.datasource.LocalAccountTokenDataSource;

public final class StorageModule_ProvideLocalAccountTokenDataSourceFactory implements Provider<LocalAccountTokenDataSource> {
  private final StorageModule module;

  /**
   * A DAO is requested on every get(), and if the provider throws, the module is never reached.
   */
  private final Provider<AccountTokenDao> daoProvider;

  public StorageModule_ProvideLocalAccountTokenDataSourceFactory(StorageModule module,
      Provider<AccountTokenDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static StorageModule_ProvideLocalAccountTokenDataSourceFactory create(StorageModule module,
      Provider<AccountTokenDao> daoProvider) {
    return new StorageModule_ProvideLocalAccountTokenDataSourceFactory(module, daoProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNull before it is returned.
   */
  public static LocalAccountTokenDataSource provideLocalAccountTokenDataSource(StorageModule instance,
      AccountTokenDao dao) {
    return Preconditions.checkNotNull(instance.provideLocalAccountTokenDataSource(dao));
  }

  @Override
  public LocalAccountTokenDataSource get() {
    return provideLocalAccountTokenDataSource(module, daoProvider.get());
  }
}
