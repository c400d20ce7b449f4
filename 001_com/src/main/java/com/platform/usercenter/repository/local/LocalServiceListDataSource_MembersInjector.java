/*
 * Sets the mIsPad field of an existing LocalServiceListDataSource. injectMembers takes the value
 * from the held provider, while the static injectMIsPad takes a given value and is also what the
 * factory calls.
 */
package com.platform.usercenter.repository.local;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocalServiceListDataSource_MembersInjector implements MembersInjector<LocalServiceListDataSource> {
  private final Provider<Boolean> mIsPadProvider;

  public LocalServiceListDataSource_MembersInjector(Provider<Boolean> mIsPadProvider) {
    this.mIsPadProvider = mIsPadProvider;
  }

  public static MembersInjector<LocalServiceListDataSource> create(
      Provider<Boolean> mIsPadProvider) {
    return new LocalServiceListDataSource_MembersInjector(mIsPadProvider);
  }

  @Override
  public void injectMembers(LocalServiceListDataSource instance) {
    injectMIsPad(instance, mIsPadProvider.get());
  }

  /**
   * Writes the field directly, so mIsPad must be visible within this package.
   */
  public static void injectMIsPad(LocalServiceListDataSource instance, boolean mIsPad) {
    instance.mIsPad = mIsPad;
  }
}
