/*
 * Builds a LocalUserDataSource from four providers: the context, the storage repository, the
 * login-record repository and the account-token repository. Each get call reads all four providers
 * and passes the values in that order to newInstance, which calls the constructor, so every call
 * yields a new instance. The static create method only wraps the providers, and nothing is
 * resolved until get runs.
 */
package com.platform.usercenter.repository.local;

import android.content.Context;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.repository.ILoginRecordRepository;

public final class LocalUserDataSource_Factory implements Provider<LocalUserDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Feeds the constructor's storage repository parameter.
   */
  private final Provider<IStorageRepository> repositoryProvider;

  private final Provider<ILoginRecordRepository> loginRecordRepositoryProvider;

  private final Provider<IAccountTokenRepository> accountTokenRepositoryProvider;

  public LocalUserDataSource_Factory(Provider<Context> contextProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
      Provider<IAccountTokenRepository> accountTokenRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.loginRecordRepositoryProvider = loginRecordRepositoryProvider;
    this.accountTokenRepositoryProvider = accountTokenRepositoryProvider;
  }

  public static LocalUserDataSource_Factory create(Provider<Context> contextProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
      Provider<IAccountTokenRepository> accountTokenRepositoryProvider) {
    return new LocalUserDataSource_Factory(contextProvider, repositoryProvider, loginRecordRepositoryProvider, accountTokenRepositoryProvider);
  }

  /**
   * Constructs directly from ready values, in the constructor's order: context, storage
   * repository, login-record repository, account-token repository.
   */
  public static LocalUserDataSource newInstance(Context context, IStorageRepository repository,
      ILoginRecordRepository loginRecordRepository,
      IAccountTokenRepository accountTokenRepository) {
    return new LocalUserDataSource(context, repository, loginRecordRepository, accountTokenRepository);
  }

  @Override
  public LocalUserDataSource get() {
    // The providers are read in argument order, so any side effects of their get calls happen
    // context first.
    return newInstance(contextProvider.get(), repositoryProvider.get(), loginRecordRepositoryProvider.get(), accountTokenRepositoryProvider.get());
  }
}
