/*
 * Dagger members injector for IDiffOverseaOPProviderImpl. It writes the refresh-token and
 * authorisation repositories straight into that class's package-private fields, which is why those
 * fields cannot be private. injectMembers asks each provider for one instance per call and assigns
 * both fields. The static inject methods let generated components assign a single field without
 * building an injector.
 */
package com.heytap.usercenter.oversea.oneplus;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.repository.IOpAuthRepository;
import com.heytap.usercenter.oversea.oneplus.repository.IOpRefreshTokenRepository;

public final class IDiffOverseaOPProviderImpl_MembersInjector implements MembersInjector<IDiffOverseaOPProviderImpl> {
  private final Provider<IOpRefreshTokenRepository> mRefreshTokenRepositoryProvider;

  private final Provider<IOpAuthRepository> mIOpAuthRepositoryProvider;

  public IDiffOverseaOPProviderImpl_MembersInjector(
      Provider<IOpRefreshTokenRepository> mRefreshTokenRepositoryProvider,
      Provider<IOpAuthRepository> mIOpAuthRepositoryProvider) {
    this.mRefreshTokenRepositoryProvider = mRefreshTokenRepositoryProvider;
    this.mIOpAuthRepositoryProvider = mIOpAuthRepositoryProvider;
  }

  public static MembersInjector<IDiffOverseaOPProviderImpl> create(
      Provider<IOpRefreshTokenRepository> mRefreshTokenRepositoryProvider,
      Provider<IOpAuthRepository> mIOpAuthRepositoryProvider) {
    return new IDiffOverseaOPProviderImpl_MembersInjector(mRefreshTokenRepositoryProvider, mIOpAuthRepositoryProvider);
  }

  /**
   * Both provider calls happen on every injection. Whether a repeated injection receives a new
   * repository or a shared one depends on each provider's scope.
   */
  public void injectMembers(IDiffOverseaOPProviderImpl instance) {
    injectMRefreshTokenRepository(instance, mRefreshTokenRepositoryProvider.get());
    injectMIOpAuthRepository(instance, mIOpAuthRepositoryProvider.get());
  }

  public static void injectMRefreshTokenRepository(IDiffOverseaOPProviderImpl instance, IOpRefreshTokenRepository mRefreshTokenRepository) {
    instance.mRefreshTokenRepository = mRefreshTokenRepository;
  }

  public static void injectMIOpAuthRepository(IDiffOverseaOPProviderImpl instance, IOpAuthRepository mIOpAuthRepository) {
    instance.mIOpAuthRepository = mIOpAuthRepository;
  }
}
