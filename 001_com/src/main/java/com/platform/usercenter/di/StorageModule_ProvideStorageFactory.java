/*
 * Builds an IStorageRepository out of two local data sources. get() resolves a
 * LocalAccountDataSource and then a LocalSecondaryTokenDataSource from the held providers and
 * passes both to the module's provideStorage. It throws NullPointerException if the module returns
 * null. None of the results are kept, so each get() reruns the whole chain.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.datasource.LocalAccountDataSource;
import com.platform.usercenter.account.storage.datasource.LocalSecondaryTokenDataSource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;

/**
 * 存储模块依赖注入工厂
 *
 */
public final class StorageModule_ProvideStorageFactory implements Provider<IStorageRepository> {
  private final StorageModule module;

  private final Provider<LocalAccountDataSource> accountProvider;

  /**
   * This provider is asked after the account provider on each get(), since Java evaluates call
   * arguments left to right. If the account provider throws, this one is never asked.
   */
  private final Provider<LocalSecondaryTokenDataSource> secondaryProvider;

  /**
   * All three references are stored as given, with no null checks.
   */
  public StorageModule_ProvideStorageFactory(StorageModule module,
      Provider<LocalAccountDataSource> accountProvider,
      Provider<LocalSecondaryTokenDataSource> secondaryProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.secondaryProvider = secondaryProvider;
  }

  public static StorageModule_ProvideStorageFactory create(StorageModule module,
      Provider<LocalAccountDataSource> accountProvider,
      Provider<LocalSecondaryTokenDataSource> secondaryProvider) {
    return new StorageModule_ProvideStorageFactory(module, accountProvider, secondaryProvider);
  }

  /**
   * Static entry for callers that already hold both data sources. The module's result passes
   * through Preconditions.checkNotNull.
   */
  public static IStorageRepository provideStorage(StorageModule instance,
      LocalAccountDataSource localAccountDataSource,
      LocalSecondaryTokenDataSource localLocalSecondaryTokenDataSource) {
    return Preconditions.checkNotNull(instance.provideStorage(localAccountDataSource, localLocalSecondaryTokenDataSource));
  }

  @Override
  public IStorageRepository get() {
    return provideStorage(module, accountProvider.get(), secondaryProvider.get());
  }
}
