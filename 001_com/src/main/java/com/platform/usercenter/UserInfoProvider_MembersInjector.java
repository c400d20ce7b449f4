/*
 * Dagger MembersInjector that fills UserInfoProvider's five dependency fields from their
 * Providers. The constructor and create only store the providers. Nothing is resolved until
 * injectMembers, which calls each provider's get once and hands the value to the matching static
 * setter. The static setters write the package-private fields directly, which works only from the
 * same package, and each can also be called alone to set a single field.
 */
package com.platform.usercenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.repository.IRedDotRepository;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.utils.AccountSpHelper;

public final class UserInfoProvider_MembersInjector implements MembersInjector<UserInfoProvider> {
  private final Provider<LocalUserProfileDataSource> mUserProfileDataSourceProvider;

  private final Provider<IUserSettingRepository> mRepositoryProvider;

  private final Provider<ISettingUserInfoRepository> mUserInfoRepositoryProvider;

  private final Provider<IRedDotRepository> mRedDotRepositoryProvider;

  private final Provider<AccountSpHelper> mSpHelperProvider;

  /**
   * The providers stay unresolved here, so no dependency is built until injection.
   */
  public UserInfoProvider_MembersInjector(
      Provider<LocalUserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<IUserSettingRepository> mRepositoryProvider,
      Provider<ISettingUserInfoRepository> mUserInfoRepositoryProvider,
      Provider<IRedDotRepository> mRedDotRepositoryProvider,
      Provider<AccountSpHelper> mSpHelperProvider) {
    this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.mUserInfoRepositoryProvider = mUserInfoRepositoryProvider;
    this.mRedDotRepositoryProvider = mRedDotRepositoryProvider;
    this.mSpHelperProvider = mSpHelperProvider;
  }

  public static MembersInjector<UserInfoProvider> create(
      Provider<LocalUserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<IUserSettingRepository> mRepositoryProvider,
      Provider<ISettingUserInfoRepository> mUserInfoRepositoryProvider,
      Provider<IRedDotRepository> mRedDotRepositoryProvider,
      Provider<AccountSpHelper> mSpHelperProvider) {
    // Each call returns a new injector that holds references to the same provider objects.
    return new UserInfoProvider_MembersInjector(mUserProfileDataSourceProvider, mRepositoryProvider, mUserInfoRepositoryProvider, mRedDotRepositoryProvider, mSpHelperProvider);
  }

  @Override
  public void injectMembers(UserInfoProvider instance) {
    // The order is fixed: data source, settings repository, user-info repository, red-dot
    // repository, preference helper. If a provider throws, the fields after it stay unset.
    injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
    injectMRepository(instance, mRepositoryProvider.get());
    injectMUserInfoRepository(instance, mUserInfoRepositoryProvider.get());
    injectMRedDotRepository(instance, mRedDotRepositoryProvider.get());
    injectMSpHelper(instance, mSpHelperProvider.get());
  }

  @Local
  public static void injectMUserProfileDataSource(UserInfoProvider instance,
      LocalUserProfileDataSource mUserProfileDataSource) {
    instance.mUserProfileDataSource = mUserProfileDataSource;
  }

  public static void injectMRepository(UserInfoProvider instance,
      IUserSettingRepository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectMUserInfoRepository(UserInfoProvider instance,
      ISettingUserInfoRepository mUserInfoRepository) {
    instance.mUserInfoRepository = mUserInfoRepository;
  }

  public static void injectMRedDotRepository(UserInfoProvider instance,
      IRedDotRepository mRedDotRepository) {
    instance.mRedDotRepository = mRedDotRepository;
  }

  public static void injectMSpHelper(UserInfoProvider instance, AccountSpHelper mSpHelper) {
    instance.mSpHelper = mSpHelper;
  }
}
