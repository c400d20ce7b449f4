/*
 * Supplies a SecondaryTokenDao from a StorageModule: get() passes the held module to
 * provideSecondaryDao, which calls the module and rejects a null DAO with a NullPointerException.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;

/**
 * 存储模块依赖注入工厂
 *
 */
public final class StorageModule_ProvideSecondaryDaoFactory implements Provider<SecondaryTokenDao> {
  private final StorageModule module;

  public StorageModule_ProvideSecondaryDaoFactory(StorageModule module) {
    this.module = module;
  }

  public static StorageModule_ProvideSecondaryDaoFactory create(StorageModule module) {
    return new StorageModule_ProvideSecondaryDaoFactory(module);
  }

  /**
   * The module's result passes through Preconditions.checkNotNull. A null module fails here
   * rather than in the constructor.
   */
  public static SecondaryTokenDao provideSecondaryDao(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideSecondaryDao());
  }

  /**
   * Calls the module on every invocation, so whether the same DAO comes back each time is up to
   * the module.
   */
  @Override
  public SecondaryTokenDao get() {
    return provideSecondaryDao(module);
  }
}
