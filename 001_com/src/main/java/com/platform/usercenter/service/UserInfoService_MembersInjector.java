/*
 * Dagger members injector for UserInfoService: injectMembers pulls an IUserSettingRepository from
 * the provider and hands it to injectMRepository, which writes the package-private mRepository
 * field directly.
 */
package com.platform.usercenter.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.repository.IUserSettingRepository;

public final class UserInfoService_MembersInjector implements MembersInjector<UserInfoService> {
  private final Provider<IUserSettingRepository> mRepositoryProvider;

  public UserInfoService_MembersInjector(Provider<IUserSettingRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<UserInfoService> create(
      Provider<IUserSettingRepository> mRepositoryProvider) {
    return new UserInfoService_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(UserInfoService instance) {
    // get() is called once per injected instance, so the supplied provider decides whether
    // instances share a repository.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(UserInfoService instance,
      IUserSettingRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
