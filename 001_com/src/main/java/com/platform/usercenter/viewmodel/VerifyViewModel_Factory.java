/*
 * Supplies VerifyViewModel instances from three providers. get() takes a verify repository, a
 * login-record repository and a helper, in that order, and passes them to newInstance, which calls
 * the package-private view model constructor. create() is a static wrapper around the constructor.
 * Each get() builds a new view model and queries every provider again.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

public final class VerifyViewModel_Factory implements Provider {
  private final Provider<IVerifyInfoRepository> repositoryProvider;

  private final Provider<ILoginRecordRepository> loginRecordRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public VerifyViewModel_Factory(
      Provider<IVerifyInfoRepository> repositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.loginRecordRepositoryProvider = loginRecordRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public VerifyViewModel get() {
    return newInstance(repositoryProvider.get(), loginRecordRepositoryProvider.get(), helperProvider.get());
  }

  public static VerifyViewModel_Factory create(
      Provider<IVerifyInfoRepository> repositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new VerifyViewModel_Factory(repositoryProvider, loginRecordRepositoryProvider, helperProvider);
  }

  public static VerifyViewModel newInstance(IVerifyInfoRepository repository, ILoginRecordRepository loginRecordRepository,
      ProtocolHelper helper) {
    // The argument order matches the view model constructor: verify repository, login-record
    // repository, helper.
    return new VerifyViewModel(repository, loginRecordRepository, helper);
  }
}
