/*
 * Builds a LocalAccountDataSource from a StorageModule and an AccountDao provider. get() asks the
 * provider for a DAO, passes it to the module's provideLocalAccountDataSource and turns a null
 * result into a NullPointerException. Nothing is cached, so each call repeats both steps.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.datasource.LocalAccountDataSource;

/**
 * 存储模块依赖注入工厂
 *
 */
public final class StorageModule_ProvideLocalAccountDataSourceFactory implements Provider<LocalAccountDataSource> {
  private final StorageModule module;

  /**
   * This provider is queried once per get(), and the DAO it returns goes straight to the module
   * without being held here.
   */
  private final Provider<AccountDao> daoProvider;

  /**
   * There are no null checks, so a null argument fails only at the first get().
   */
  public StorageModule_ProvideLocalAccountDataSourceFactory(StorageModule module,
      Provider<AccountDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  public static StorageModule_ProvideLocalAccountDataSourceFactory create(StorageModule module,
      Provider<AccountDao> daoProvider) {
    return new StorageModule_ProvideLocalAccountDataSourceFactory(module, daoProvider);
  }

  /**
   * Static entry for callers that already hold an AccountDao. The module's result passes through
   * Preconditions.checkNotNull.
   */
  public static LocalAccountDataSource provideLocalAccountDataSource(StorageModule instance,
      AccountDao dao) {
    return Preconditions.checkNotNull(instance.provideLocalAccountDataSource(dao));
  }

  @Override
  public LocalAccountDataSource get() {
    return provideLocalAccountDataSource(module, daoProvider.get());
  }
}
