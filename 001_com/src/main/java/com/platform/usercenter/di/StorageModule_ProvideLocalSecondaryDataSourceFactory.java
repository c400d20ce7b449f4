/*
 * Supplies a LocalSecondaryTokenDataSource from a StorageModule and a SecondaryTokenDao provider.
 * Each get() resolves the DAO first and passes it to the module's provideLocalSecondaryDataSource.
 * Preconditions.checkNotNull then turns a null result into a NullPointerException.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.account.storage.datasource.LocalSecondaryTokenDataSource;

/**
 * 存储模块依赖注入工厂
 *
 */
public final class StorageModule_ProvideLocalSecondaryDataSourceFactory implements Provider<LocalSecondaryTokenDataSource> {
  private final StorageModule module;
  /**
   * This provider is read on every get(). The DAO is passed straight through and not retained, so
   * any sharing of DAO instances depends on this provider.
   */
  private final Provider<SecondaryTokenDao> daoProvider;

  /**
   * Both references are stored as given, without null checks.
   */
  public StorageModule_ProvideLocalSecondaryDataSourceFactory(StorageModule module,
      Provider<SecondaryTokenDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  public static StorageModule_ProvideLocalSecondaryDataSourceFactory create(StorageModule module,
      Provider<SecondaryTokenDao> daoProvider) {
    return new StorageModule_ProvideLocalSecondaryDataSourceFactory(module, daoProvider);
  }

  /**
   * Static entry for callers that already hold a SecondaryTokenDao. The module's result passes
   * through Preconditions.checkNotNull.
   */
  public static LocalSecondaryTokenDataSource provideLocalSecondaryDataSource(StorageModule instance,
      SecondaryTokenDao tokenDao) {
    return Preconditions.checkNotNull(instance.provideLocalSecondaryDataSource(tokenDao));
  }

  @Override
  public LocalSecondaryTokenDataSource get() {
    return provideLocalSecondaryDataSource(module, daoProvider.get());
  }
}
