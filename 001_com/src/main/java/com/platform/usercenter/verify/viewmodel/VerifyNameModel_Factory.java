/*
 * Builds a new VerifyNameModel on each get from the IVerifyRepository the wrapped provider
 * returns. In the verify core component that provider builds a fresh VerifyRepository every time,
 * so two models never share a repository through this path.
 */
package com.platform.usercenter.verify.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.verify.repository.IVerifyRepository;

public final class VerifyNameModel_Factory implements Provider {
  private final Provider<IVerifyRepository> mRepositoryProvider;

  public VerifyNameModel_Factory(Provider<IVerifyRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public VerifyNameModel get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static VerifyNameModel_Factory create(Provider<IVerifyRepository> mRepositoryProvider) {
    return new VerifyNameModel_Factory(mRepositoryProvider);
  }

  public static VerifyNameModel newInstance(IVerifyRepository mRepository) {
    return new VerifyNameModel(mRepository);
  }
}
