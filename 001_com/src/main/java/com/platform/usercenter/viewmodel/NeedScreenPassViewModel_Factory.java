/*
 * Supplies NeedScreenPassViewModel instances for injection by taking a repository from the stored
 * provider on each get() and passing it to newInstance. The ViewModel's constructor is
 * package-private, so this factory has to stay in the same package.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.ICheckBindScreenPassRepository;

/**
 * NeedScreenPassViewModel_Factory
 */
public final class NeedScreenPassViewModel_Factory implements Provider<NeedScreenPassViewModel> {

  public NeedScreenPassViewModel_Factory(Provider<ICheckBindScreenPassRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NeedScreenPassViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Declared after the methods that use it; Java allows this, and the constructor still assigns
   * it.
   */
  private final Provider<ICheckBindScreenPassRepository> repositoryProvider;

  public static NeedScreenPassViewModel_Factory create(
          Provider<ICheckBindScreenPassRepository> repositoryProvider) {
    return new NeedScreenPassViewModel_Factory(repositoryProvider);
  }

  public static NeedScreenPassViewModel newInstance(ICheckBindScreenPassRepository repository) {
    return new NeedScreenPassViewModel(repository);
  }
}
