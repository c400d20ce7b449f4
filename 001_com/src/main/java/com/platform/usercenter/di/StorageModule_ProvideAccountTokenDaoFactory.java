/*
 * Supplies an AccountTokenDao from a StorageModule through the javax.inject Provider interface.
 * get() passes the held module to provideAccountTokenDao, and Preconditions.checkNotNull turns a
 * null result into a NullPointerException.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.AccountTokenDao;

public final class StorageModule_ProvideAccountTokenDaoFactory implements Provider<AccountTokenDao> {
  private final StorageModule module;

  public StorageModule_ProvideAccountTokenDaoFactory(StorageModule module) {
    this.module = module;
  }

  public static StorageModule_ProvideAccountTokenDaoFactory create(StorageModule module) {
    return new StorageModule_ProvideAccountTokenDaoFactory(module);
  }

  public static AccountTokenDao provideAccountTokenDao(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountTokenDao());
  }

  /**
   * Each call goes back to the module, and nothing is cached here.
   */
  @Override
  public AccountTokenDao get() {
    return provideAccountTokenDao(module);
  }
}
