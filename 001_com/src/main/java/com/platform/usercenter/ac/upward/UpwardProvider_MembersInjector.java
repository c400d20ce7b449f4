/*
 * Sets UpwardProvider's repository field for Dagger. injectMembers takes a value from the held
 * provider on each call and passes it to the static injectMRepository, which a component can also
 * call directly with its own instance.
 */
package com.platform.usercenter.ac.upward;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.ac.upward.repository.IUpwardRepository;

public final class UpwardProvider_MembersInjector implements MembersInjector<UpwardProvider> {
  private final Provider<IUpwardRepository> mRepositoryProvider;

  public UpwardProvider_MembersInjector(Provider<IUpwardRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<UpwardProvider> create(
      Provider<IUpwardRepository> mRepositoryProvider) {
    return new UpwardProvider_MembersInjector(mRepositoryProvider);
  }

  public static void injectMRepository(UpwardProvider instance, IUpwardRepository mRepository) {
    // Writes the field directly, so the field must be visible from this package.
    instance.mRepository = mRepository;
  }

  @Override
  public void injectMembers(UpwardProvider instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }
}
