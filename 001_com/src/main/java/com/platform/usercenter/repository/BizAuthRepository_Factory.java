/*
 * Builds BizAuthRepository objects for injection from an AuthTokenDataSource and an
 * IAccountTokenRepository. get() asks both providers on every call and passes the results to
 * newInstance, which returns a new repository each time.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.repository.remote.AuthTokenDataSource;

public final class BizAuthRepository_Factory implements Provider<BizAuthRepository> {
  private final Provider<AuthTokenDataSource> authDataSourceProvider;

  private final Provider<IAccountTokenRepository> accountTokenRepositoryProvider;

  public BizAuthRepository_Factory(Provider<AuthTokenDataSource> authDataSourceProvider,
      Provider<IAccountTokenRepository> accountTokenRepositoryProvider) {
    this.authDataSourceProvider = authDataSourceProvider;
    this.accountTokenRepositoryProvider = accountTokenRepositoryProvider;
  }

  @Override
  public BizAuthRepository get() {
    // Nothing is stored between calls, so two get() calls yield two distinct repositories. They
    // can still share dependencies if the providers return the same objects.
    return newInstance(authDataSourceProvider.get(), accountTokenRepositoryProvider.get());
  }

  public static BizAuthRepository_Factory create(
      Provider<AuthTokenDataSource> authDataSourceProvider,
      Provider<IAccountTokenRepository> accountTokenRepositoryProvider) {
    return new BizAuthRepository_Factory(authDataSourceProvider, accountTokenRepositoryProvider);
  }

  public static BizAuthRepository newInstance(AuthTokenDataSource authDataSource,
      IAccountTokenRepository accountTokenRepository) {
    return new BizAuthRepository(authDataSource, accountTokenRepository);
  }
}
