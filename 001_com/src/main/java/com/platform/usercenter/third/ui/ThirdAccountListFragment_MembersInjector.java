/*
 * Dagger members injector for ThirdAccountListFragment: injectMembers takes a value from the
 * Boolean provider on every call and writes it into the fragment's package-visible mIsOverseaOp
 * field, which init reads.
 */
package com.platform.usercenter.third.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdAccountListFragment_MembersInjector implements MembersInjector<ThirdAccountListFragment> {
  private final Provider<Boolean> mIsOverseaOpProvider;

  public ThirdAccountListFragment_MembersInjector(Provider<Boolean> mIsOverseaOpProvider) {
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
  }

  public static MembersInjector<ThirdAccountListFragment> create(
      Provider<Boolean> mIsOverseaOpProvider) {
    return new ThirdAccountListFragment_MembersInjector(mIsOverseaOpProvider);
  }

  @Override
  public void injectMembers(ThirdAccountListFragment instance) {
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
  }

  /**
   * The provider's Boolean is unboxed into this parameter, so a null value throws
   * NullPointerException.
   */
  public static void injectMIsOverseaOp(ThirdAccountListFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }
}
