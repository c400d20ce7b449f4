/*
 * Builds RefreshTokenViewModel instances. The single repository provider is stored at
 * construction, and each get() call takes a repository from it and passes it to newInstance, which
 * calls the constructor.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.IRefreshTokenRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RefreshTokenViewModel_Factory implements Provider {
  private final Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider;

  public RefreshTokenViewModel_Factory(
      Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider) {
    this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
  }

  @Override
  public RefreshTokenViewModel get() {
    return newInstance(refreshTokenRepositoryProvider.get());
  }

  public static RefreshTokenViewModel_Factory create(
      Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider) {
    return new RefreshTokenViewModel_Factory(refreshTokenRepositoryProvider);
  }

  // Usable directly when a repository is already at hand, bypassing the provider.
  public static RefreshTokenViewModel newInstance(IRefreshTokenRepository refreshTokenRepository) {
    return new RefreshTokenViewModel(refreshTokenRepository);
  }
}
