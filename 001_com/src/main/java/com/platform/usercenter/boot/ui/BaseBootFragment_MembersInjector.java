/*
 * Dagger members injector for BaseBootFragment: injectMembers takes a Boolean from its provider
 * and writes it into the fragment's package-private mIsPad field.
 */
package com.platform.usercenter.boot.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseBootFragment_MembersInjector implements MembersInjector<BaseBootFragment> {
  private final Provider<Boolean> mIsPadProvider;

  public BaseBootFragment_MembersInjector(Provider<Boolean> mIsPadProvider) {
    this.mIsPadProvider = mIsPadProvider;
  }

  public static MembersInjector<BaseBootFragment> create(Provider<Boolean> mIsPadProvider) {
    return new BaseBootFragment_MembersInjector(mIsPadProvider);
  }

  public static void injectMIsPad(BaseBootFragment instance, boolean mIsPad) {
    // Unboxing happens at the call in injectMembers, so a null from the provider would throw
    // there.
    instance.mIsPad = mIsPad;
  }

  @Override
  public void injectMembers(BaseBootFragment instance) {
    injectMIsPad(instance, mIsPadProvider.get());
  }
}
