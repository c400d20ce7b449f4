/*
 * Dagger member injector that reads its Boolean provider once per injectMembers call and stores
 * the unboxed value in BaseAccountActivity.mIsPad. create and the constructor only keep the
 * provider.
 */
package com.platform.usercenter.support.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseAccountActivity_MembersInjector implements MembersInjector<BaseAccountActivity> {
  private final Provider<Boolean> mIsPadProvider;

  public BaseAccountActivity_MembersInjector(Provider<Boolean> mIsPadProvider) {
    this.mIsPadProvider = mIsPadProvider;
  }

  public static MembersInjector<BaseAccountActivity> create(Provider<Boolean> mIsPadProvider) {
    return new BaseAccountActivity_MembersInjector(mIsPadProvider);
  }

  @Override
  public void injectMembers(BaseAccountActivity instance) {
    injectMIsPad(instance, mIsPadProvider.get());
  }

  public static void injectMIsPad(BaseAccountActivity instance, boolean mIsPad) {
    instance.mIsPad = mIsPad;
  }
}
