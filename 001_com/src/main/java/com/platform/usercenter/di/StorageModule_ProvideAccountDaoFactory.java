package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.AccountDao;

/**
 * 存储模块依赖注入工厂
 *
 */
public final class StorageModule_ProvideAccountDaoFactory implements Provider<AccountDao> {
  private final StorageModule module;

  public StorageModule_ProvideAccountDaoFactory(StorageModule module) {
    this.module = module;
  }

  public static StorageModule_ProvideAccountDaoFactory create(StorageModule module) {
    return new StorageModule_ProvideAccountDaoFactory(module);
  }

  /**
   * Static so that callers holding only a StorageModule can get the DAO. The module's result
   * passes through Preconditions.checkNotNull.
   */
  public static AccountDao provideAccountDao(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountDao());
  }

  @Override
  public AccountDao get() {
    // No caching here: each call asks the module again.
    return provideAccountDao(module);
  }
}
