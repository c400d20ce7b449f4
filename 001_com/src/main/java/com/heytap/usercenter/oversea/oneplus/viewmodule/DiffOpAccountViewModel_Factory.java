/*
 * Provider that builds a DiffOpAccountViewModel on each get() by taking one value from each of
 * four providers and passing them to the constructor in its parameter order: refresh-token
 * repository, auth repository, protocol helper, subscription repository. The static create wraps
 * the four providers, and newInstance constructs directly from ready values.
 */
package com.heytap.usercenter.oversea.oneplus.viewmodule;

import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.repository.IOpAuthRepository;
import com.heytap.usercenter.oversea.oneplus.repository.IOpRefreshTokenRepository;
import com.heytap.usercenter.oversea.oneplus.repository.IOpSubscribeRepository;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

public final class DiffOpAccountViewModel_Factory implements Provider<DiffOpAccountViewModel> {
  /**
   * Supplies the constructor's first parameter, which the ViewModel stores as mRepository.
   */
  private final Provider<IOpRefreshTokenRepository> refreshTokenRepositoryProvider;

  private final Provider<IOpAuthRepository> opAuthRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  private final Provider<IOpSubscribeRepository> opSubscribeRepositoryProvider;

  public DiffOpAccountViewModel_Factory(
      Provider<IOpRefreshTokenRepository> refreshTokenRepositoryProvider,
      Provider<IOpAuthRepository> opAuthRepositoryProvider,
      Provider<ProtocolHelper> helperProvider,
      Provider<IOpSubscribeRepository> opSubscribeRepositoryProvider) {
    this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
    this.opAuthRepositoryProvider = opAuthRepositoryProvider;
    this.helperProvider = helperProvider;
    this.opSubscribeRepositoryProvider = opSubscribeRepositoryProvider;
  }

  @Override
  public DiffOpAccountViewModel get() {
    // The argument order must match the constructor signature. The refresh-token and auth
    // repositories have different interface types, but swapping providers of the same type would
    // compile silently. Each get() asks every provider again.
    return newInstance(refreshTokenRepositoryProvider.get(), opAuthRepositoryProvider.get(), helperProvider.get(), opSubscribeRepositoryProvider.get());
  }

  public static DiffOpAccountViewModel_Factory create(
      Provider<IOpRefreshTokenRepository> refreshTokenRepositoryProvider,
      Provider<IOpAuthRepository> opAuthRepositoryProvider,
      Provider<ProtocolHelper> helperProvider,
      Provider<IOpSubscribeRepository> opSubscribeRepositoryProvider) {
    return new DiffOpAccountViewModel_Factory(refreshTokenRepositoryProvider, opAuthRepositoryProvider, helperProvider, opSubscribeRepositoryProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static DiffOpAccountViewModel newInstance(IOpRefreshTokenRepository repository,
      IOpAuthRepository opAuthRepository, ProtocolHelper helper,
      IOpSubscribeRepository opSubscribeRepository) {
    return new DiffOpAccountViewModel(repository, opAuthRepository, helper, opSubscribeRepository);
  }
}
