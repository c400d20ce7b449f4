/*
 * Supplies GetUrlViewModel instances from a single repository provider. create stores the
 * provider, and each get() reads it and passes the repository to newInstance, returning a new view
 * model on every call.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.IGetUrlRepository;

public final class GetUrlViewModel_Factory implements Provider {
  private final Provider<IGetUrlRepository> businessRepositoryProvider;

  public GetUrlViewModel_Factory(Provider<IGetUrlRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  public static GetUrlViewModel_Factory create(
      Provider<IGetUrlRepository> businessRepositoryProvider) {
    return new GetUrlViewModel_Factory(businessRepositoryProvider);
  }

  public static GetUrlViewModel newInstance(IGetUrlRepository businessRepository) {
    return new GetUrlViewModel(businessRepository);
  }

  @Override
  public GetUrlViewModel get() {
    return newInstance(businessRepositoryProvider.get());
  }
}
