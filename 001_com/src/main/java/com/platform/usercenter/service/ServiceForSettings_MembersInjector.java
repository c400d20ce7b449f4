/*
 * Dagger MembersInjector that fills ServiceForSettings.repository. injectMembers takes one
 * instance from the Provider on each call, and the static injectRepository writes the
 * package-private field directly, which needs this class to be in the same package.
 */
package com.platform.usercenter.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.repository.IStorageRepository;

public final class ServiceForSettings_MembersInjector implements MembersInjector<ServiceForSettings> {
  private final Provider<IStorageRepository> repositoryProvider;

  public ServiceForSettings_MembersInjector(Provider<IStorageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ServiceForSettings> create(
      Provider<IStorageRepository> repositoryProvider) {
    return new ServiceForSettings_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ServiceForSettings instance) {
    // A new get() runs on each injection. Whether instances are shared depends on the provider's
    // scope.
    injectRepository(instance, repositoryProvider.get());
  }

  @Local
  public static void injectRepository(ServiceForSettings instance, IStorageRepository repository) {
    instance.repository = repository;
  }
}
