package com.platform.usercenter.di;

import com.jalrovik.dm.ProvisionChecks;
import com.jalrovik.mm.Provider;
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
   * The module's result passes through ProvisionChecks.checkNotNull. A null module fails here
   * rather than in the constructor.
   */
  public static SecondaryTokenDao provideSecondaryDao(StorageModule instance) {
    return ProvisionChecks.checkNotNull(instance.provideSecondaryDao());
  }

  @Override
  public SecondaryTokenDao get() {
    // No caching here: each call asks the module again.
    return provideSecondaryDao(module);
  }
}
