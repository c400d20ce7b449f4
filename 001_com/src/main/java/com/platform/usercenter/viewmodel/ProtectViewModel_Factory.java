/*
 * Creates ProtectViewModel instances from a single repository provider: get() asks the provider
 * for a repository and hands it to newInstance, which calls the constructor.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.IProtectRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProtectViewModel_Factory implements Provider {
  private final Provider<IProtectRepository> repositoryProvider;

  public ProtectViewModel_Factory(Provider<IProtectRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProtectViewModel get() {
    // Every call builds a new view model; whether the repository is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static ProtectViewModel_Factory create(
      Provider<IProtectRepository> repositoryProvider) {
    return new ProtectViewModel_Factory(repositoryProvider);
  }

  public static ProtectViewModel newInstance(IProtectRepository repository) {
    return new ProtectViewModel(repository);
  }
}
