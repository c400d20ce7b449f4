package com.platform.usercenter.provider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;

/**
 * Assigns the fields directly, so mRepository and mTokenRepository in DcsReport must stay
 * non-private.
 */
public final class DcsReport_MembersInjector implements MembersInjector<DcsReport> {
  private final Provider<IStorageRepository> mRepositoryProvider;

  private final Provider<IAccountTokenRepository> mTokenRepositoryProvider;

  public DcsReport_MembersInjector(Provider<IStorageRepository> mRepositoryProvider,
      Provider<IAccountTokenRepository> mTokenRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mTokenRepositoryProvider = mTokenRepositoryProvider;
  }

  public static MembersInjector<DcsReport> create(
      Provider<IStorageRepository> mRepositoryProvider,
      Provider<IAccountTokenRepository> mTokenRepositoryProvider) {
    return new DcsReport_MembersInjector(mRepositoryProvider, mTokenRepositoryProvider);
  }

  /**
   * Calls each provider's get once per injection: the storage repository first, then the token
   * repository.
   */
  @Override
  public void injectMembers(DcsReport instance) {
    injectMRepository(instance, mRepositoryProvider.get());
    injectMTokenRepository(instance, mTokenRepositoryProvider.get());
  }

  @Local
  public static void injectMRepository(DcsReport instance, IStorageRepository mRepository) {
    instance.mRepository = mRepository;
  }

  @Local
  public static void injectMTokenRepository(DcsReport instance,
      IAccountTokenRepository mTokenRepository) {
    instance.mTokenRepository = mTokenRepository;
  }
}
