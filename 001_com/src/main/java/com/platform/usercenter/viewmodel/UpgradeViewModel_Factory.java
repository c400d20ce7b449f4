/*
 * Supplies UpgradeViewModel instances. Each get() reads one repository from the stored provider
 * and passes it to newInstance, and create() is a static wrapper around the constructor.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.IUpgradeRepository;

public final class UpgradeViewModel_Factory implements Provider {
  private final Provider<IUpgradeRepository> repositoryProvider;

  public UpgradeViewModel_Factory(Provider<IUpgradeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpgradeViewModel get() {
    // Every call builds a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static UpgradeViewModel_Factory create(Provider<IUpgradeRepository> repositoryProvider) {
    return new UpgradeViewModel_Factory(repositoryProvider);
  }

  public static UpgradeViewModel newInstance(IUpgradeRepository repository) {
    return new UpgradeViewModel(repository);
  }
}
