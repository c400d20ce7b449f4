/*
 * Supplies a LocalUserProfileDataSource: get() asks the UserProfileDao provider for a DAO and
 * passes it to the module's provideLocalUserProfileDataSource. The result is returned once checked
 * for null. Nothing is cached, so repeated get() calls rerun both steps.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.UserProfileDao;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;

public final class StorageModule_ProvideLocalUserProfileDataSourceFactory implements Provider<LocalUserProfileDataSource> {
  private final StorageModule module;

  /**
   * A null here is not caught at construction, and get() then throws NullPointerException before
   * the module is called.
   */
  private final Provider<UserProfileDao> daoProvider;

  public StorageModule_ProvideLocalUserProfileDataSourceFactory(StorageModule module,
      Provider<UserProfileDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static StorageModule_ProvideLocalUserProfileDataSourceFactory create(StorageModule module,
      Provider<UserProfileDao> daoProvider) {
    return new StorageModule_ProvideLocalUserProfileDataSourceFactory(module, daoProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNull before it is returned.
   */
  public static LocalUserProfileDataSource provideLocalUserProfileDataSource(StorageModule instance,
      UserProfileDao dao) {
    return Preconditions.checkNotNull(instance.provideLocalUserProfileDataSource(dao));
  }

  @Override
  public LocalUserProfileDataSource get() {
    return provideLocalUserProfileDataSource(module, daoProvider.get());
  }
}
