/*
 * Provider for FamilyShareViewModel. Each get() asks repositoryProvider for a repository and
 * builds a new ViewModel around it. The static create and newInstance methods perform these two
 * steps separately.
 */
package com.platform.usercenter.family.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.family.repository.IFamilyShareRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FamilyShareViewModel_Factory implements Provider<FamilyShareViewModel> {
  private final Provider<IFamilyShareRepository> repositoryProvider;

  public FamilyShareViewModel_Factory(Provider<IFamilyShareRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FamilyShareViewModel get() {
    // repositoryProvider.get() runs on every call, so whether ViewModels share a repository
    // depends on that provider.
    return newInstance(repositoryProvider.get());
  }

  public static FamilyShareViewModel_Factory create(
      Provider<IFamilyShareRepository> repositoryProvider) {
    return new FamilyShareViewModel_Factory(repositoryProvider);
  }

  public static FamilyShareViewModel newInstance(IFamilyShareRepository repository) {
    return new FamilyShareViewModel(repository);
  }
}
