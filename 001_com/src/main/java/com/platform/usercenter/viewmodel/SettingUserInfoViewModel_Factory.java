/*
 * Builds SettingUserInfoViewModel instances from three injected providers. The constructor stores
 * the providers. Each get() pulls one value from each provider and hands the three values to
 * newInstance, which calls the view model constructor. create() is a static wrapper around the
 * constructor, so callers can wire the factory without using new.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;

public final class SettingUserInfoViewModel_Factory implements Provider {
  private final Provider<IUserSettingRepository> settingRepositoryProvider;

  private final Provider<ISettingUserInfoRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public SettingUserInfoViewModel_Factory(
      Provider<IUserSettingRepository> settingRepositoryProvider,
      Provider<ISettingUserInfoRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public SettingUserInfoViewModel get() {
    // Every call asks each provider again, so whether the repositories and helper are shared
    // between view models depends on how those providers are scoped.
    return newInstance(
        settingRepositoryProvider.get(), repositoryProvider.get(), helperProvider.get());
  }

  public static SettingUserInfoViewModel_Factory create(
      Provider<IUserSettingRepository> settingRepositoryProvider,
      Provider<ISettingUserInfoRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new SettingUserInfoViewModel_Factory(
        settingRepositoryProvider, repositoryProvider, helperProvider);
  }

  public static SettingUserInfoViewModel newInstance(
      IUserSettingRepository settingRepository,
      ISettingUserInfoRepository repository,
      ProtocolHelper helper) {
    return new SettingUserInfoViewModel(settingRepository, repository, helper);
  }
}
