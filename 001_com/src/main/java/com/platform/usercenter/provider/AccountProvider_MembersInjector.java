/*
 * Implements Dagger's MembersInjector for AccountProvider: it holds one Provider per dependency,
 * and injectMembers draws a value from each and hands it to a matching static helper. Each helper
 * writes one of AccountProvider's package-private fields directly, which is why this class sits in
 * the same package. The constructor and create take the eleven providers in one fixed order, and
 * nothing is fetched until injectMembers runs.
 */
package com.platform.usercenter.provider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.repository.ICheckBindScreenPassRepository;
import com.platform.usercenter.repository.IGetUrlRepository;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IRegisterRepository;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.IVerifyInfoRepository;
import com.platform.usercenter.repository.LocalBiometricBindDataSource;
import com.platform.usercenter.work.traffic.TrafficWork;

public final class AccountProvider_MembersInjector implements MembersInjector<AccountProvider> {
  /**
   * One Provider per AccountProvider field; get() is called on each at every injectMembers, so the
   * provider's own scoping decides whether instances are shared between targets.
   */
  private final Provider<IRegisterRepository> mRegisterRepositoryProvider;

  private final Provider<IGetUrlRepository> mUrlRepositoryProvider;

  private final Provider<ICheckBindScreenPassRepository> mScreenPassRepositoryProvider;

  private final Provider<IUserDataSource> mUserDataSourceProvider;

  private final Provider<JsDomainsWhiteWork> mDomainsWhiteWorkProvider;

  private final Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider;

  private final Provider<ITrafficRepository> mTrafficRepositoryProvider;

  private final Provider<LocalBiometricBindDataSource> mLocalBiometricBindDataSourceProvider;

  private final Provider<TrafficWork> mWorkProvider;

  private final Provider<IVerifyInfoRepository> mVerifyInfoRepositoryProvider;

  private final Provider<ILoginRepository> mLoginRepositoryProvider;

  /**
   * Parameter order must match create and the call inside it; all eleven types differ, so a
   * swapped argument fails to compile rather than mis-wiring a field.
   */
  public AccountProvider_MembersInjector(
      Provider<IRegisterRepository> mRegisterRepositoryProvider,
      Provider<IGetUrlRepository> mUrlRepositoryProvider,
      Provider<ICheckBindScreenPassRepository> mScreenPassRepositoryProvider,
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<JsDomainsWhiteWork> mDomainsWhiteWorkProvider,
      Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider,
      Provider<LocalBiometricBindDataSource> mLocalBiometricBindDataSourceProvider,
      Provider<TrafficWork> mWorkProvider,
      Provider<IVerifyInfoRepository> mVerifyInfoRepositoryProvider,
      Provider<ILoginRepository> mLoginRepositoryProvider) {
    this.mRegisterRepositoryProvider = mRegisterRepositoryProvider;
    this.mUrlRepositoryProvider = mUrlRepositoryProvider;
    this.mScreenPassRepositoryProvider = mScreenPassRepositoryProvider;
    this.mUserDataSourceProvider = mUserDataSourceProvider;
    this.mDomainsWhiteWorkProvider = mDomainsWhiteWorkProvider;
    this.mRegisterConfigurationsWorkProvider = mRegisterConfigurationsWorkProvider;
    this.mTrafficRepositoryProvider = mTrafficRepositoryProvider;
    this.mLocalBiometricBindDataSourceProvider = mLocalBiometricBindDataSourceProvider;
    this.mWorkProvider = mWorkProvider;
    this.mVerifyInfoRepositoryProvider = mVerifyInfoRepositoryProvider;
    this.mLoginRepositoryProvider = mLoginRepositoryProvider;
  }

  /**
   * Static factory that only forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<AccountProvider> create(
      Provider<IRegisterRepository> mRegisterRepositoryProvider,
      Provider<IGetUrlRepository> mUrlRepositoryProvider,
      Provider<ICheckBindScreenPassRepository> mScreenPassRepositoryProvider,
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<JsDomainsWhiteWork> mDomainsWhiteWorkProvider,
      Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider,
      Provider<LocalBiometricBindDataSource> mLocalBiometricBindDataSourceProvider,
      Provider<TrafficWork> mWorkProvider,
      Provider<IVerifyInfoRepository> mVerifyInfoRepositoryProvider,
      Provider<ILoginRepository> mLoginRepositoryProvider) {
    return new AccountProvider_MembersInjector(mRegisterRepositoryProvider, mUrlRepositoryProvider, mScreenPassRepositoryProvider, mUserDataSourceProvider, mDomainsWhiteWorkProvider, mRegisterConfigurationsWorkProvider, mTrafficRepositoryProvider, mLocalBiometricBindDataSourceProvider, mWorkProvider, mVerifyInfoRepositoryProvider, mLoginRepositoryProvider);
  }

  /**
   * Fetches each dependency and assigns it in this order; no helper reads another field, so the
   * order carries no dependency, and a provider that throws leaves the later fields null.
   */
  @Override
  public void injectMembers(AccountProvider instance) {
    injectMRegisterRepository(instance, mRegisterRepositoryProvider.get());
    injectMUrlRepository(instance, mUrlRepositoryProvider.get());
    injectMScreenPassRepository(instance, mScreenPassRepositoryProvider.get());
    injectMUserDataSource(instance, mUserDataSourceProvider.get());
    injectMDomainsWhiteWork(instance, mDomainsWhiteWorkProvider.get());
    injectMRegisterConfigurationsWork(instance, mRegisterConfigurationsWorkProvider.get());
    injectMTrafficRepository(instance, mTrafficRepositoryProvider.get());
    injectMLocalBiometricBindDataSource(instance, mLocalBiometricBindDataSourceProvider.get());
    injectMWork(instance, mWorkProvider.get());
    injectMVerifyInfoRepository(instance, mVerifyInfoRepositoryProvider.get());
    injectMLoginRepository(instance, mLoginRepositoryProvider.get());
  }

  /**
   * Each helper is public static and writes one field, so a single dependency can be set without
   * building the injector; this one backs setPd.
   */
  public static void injectMRegisterRepository(AccountProvider instance,
      IRegisterRepository mRegisterRepository) {
    instance.mRegisterRepository = mRegisterRepository;
  }

  /**
   * Source of the result getUrl maps into JSON.
   */
  public static void injectMUrlRepository(AccountProvider instance,
      IGetUrlRepository mUrlRepository) {
    instance.mUrlRepository = mUrlRepository;
  }

  /**
   * Source of the result needScreen maps into JSON.
   */
  public static void injectMScreenPassRepository(AccountProvider instance,
      ICheckBindScreenPassRepository mScreenPassRepository) {
    instance.mScreenPassRepository = mScreenPassRepository;
  }

  @Local
  public static void injectMUserDataSource(AccountProvider instance,
      IUserDataSource mUserDataSource) {
    instance.mUserDataSource = mUserDataSource;
  }

  /**
   * Read by initAfterCTA and runJsWhite to request the JS domain whitelist.
   */
  public static void injectMDomainsWhiteWork(AccountProvider instance,
      JsDomainsWhiteWork mDomainsWhiteWork) {
    instance.mDomainsWhiteWork = mDomainsWhiteWork;
  }

  /**
   * Read by initAfterCTA to request register configurations.
   */
  public static void injectMRegisterConfigurationsWork(AccountProvider instance,
      RegisterConfigurationsWork mRegisterConfigurationsWork) {
    instance.mRegisterConfigurationsWork = mRegisterConfigurationsWork;
  }

  public static void injectMTrafficRepository(AccountProvider instance,
      ITrafficRepository mTrafficRepository) {
    instance.mTrafficRepository = mTrafficRepository;
  }

  /**
   * Backs saveBiometricBind and deleteBiometricBind.
   */
  public static void injectMLocalBiometricBindDataSource(AccountProvider instance,
      LocalBiometricBindDataSource mLocalBiometricBindDataSource) {
    instance.mLocalBiometricBindDataSource = mLocalBiometricBindDataSource;
  }

  /**
   * The field is named mWork; its TrafficWork serves preToken and clearPreToken.
   */
  public static void injectMWork(AccountProvider instance, TrafficWork mWork) {
    instance.mWork = mWork;
  }

  public static void injectMVerifyInfoRepository(AccountProvider instance,
      IVerifyInfoRepository mVerifyInfoRepository) {
    instance.mVerifyInfoRepository = mVerifyInfoRepository;
  }

  public static void injectMLoginRepository(AccountProvider instance,
      ILoginRepository mLoginRepository) {
    instance.mLoginRepository = mLoginRepository;
  }
}
