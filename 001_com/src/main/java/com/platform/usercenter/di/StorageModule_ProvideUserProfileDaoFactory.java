/*
 * Supplies a UserProfileDao: get() hands the held StorageModule to provideUserProfileDao, which
 * calls the module and throws NullPointerException through Preconditions.checkNotNull when the
 * module returns null.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.UserProfileDao;

public final class StorageModule_ProvideUserProfileDaoFactory implements Provider<UserProfileDao> {
  private final StorageModule module;

  public StorageModule_ProvideUserProfileDaoFactory(StorageModule module) {
    this.module = module;
  }

  public static StorageModule_ProvideUserProfileDaoFactory create(StorageModule module) {
    return new StorageModule_ProvideUserProfileDaoFactory(module);
  }

  public static UserProfileDao provideUserProfileDao(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideUserProfileDao());
  }

  /**
   * No instance is kept here, so every call reaches the module again.
   */
  @Override
  public UserProfileDao get() {
    return provideUserProfileDao(module);
  }
}
