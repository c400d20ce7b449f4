package com.platform.usercenter.provider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.repository.IVerifyInfoRepository;

/**
 * Sets mVerifyInfoRepository directly, so the field must stay package-visible. Each injection
 * calls get on the provider once.
 */
public final class EmptyAccountProvider_MembersInjector implements MembersInjector<EmptyAccountProvider> {
  private final Provider<IVerifyInfoRepository> mVerifyInfoRepositoryProvider;

  public EmptyAccountProvider_MembersInjector(
      Provider<IVerifyInfoRepository> mVerifyInfoRepositoryProvider) {
    this.mVerifyInfoRepositoryProvider = mVerifyInfoRepositoryProvider;
  }

  public static MembersInjector<EmptyAccountProvider> create(
      Provider<IVerifyInfoRepository> mVerifyInfoRepositoryProvider) {
    return new EmptyAccountProvider_MembersInjector(mVerifyInfoRepositoryProvider);
  }

  @Override
  public void injectMembers(EmptyAccountProvider instance) {
    injectMVerifyInfoRepository(instance, mVerifyInfoRepositoryProvider.get());
  }

  public static void injectMVerifyInfoRepository(EmptyAccountProvider instance,
      IVerifyInfoRepository mVerifyInfoRepository) {
    instance.mVerifyInfoRepository = mVerifyInfoRepository;
  }
}
