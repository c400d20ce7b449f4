package com.platform.usercenter.third.ui;

import com.jalrovik.injector.FieldInjector;
import com.jalrovik.provider.ValueProvider;

/**
 * Copies the overseas flag from its provider into the fragment's package-private field.
 */
public final class ThirdAccountListFragment_MembersInjector implements FieldInjector<ThirdAccountListFragment> {
  private final ValueProvider<Boolean> mIsOverseaOpProvider;

  public ThirdAccountListFragment_MembersInjector(ValueProvider<Boolean> mIsOverseaOpProvider) {
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
  }

  public static FieldInjector<ThirdAccountListFragment> create(
      ValueProvider<Boolean> mIsOverseaOpProvider) {
    return new ThirdAccountListFragment_MembersInjector(mIsOverseaOpProvider);
  }

  @Override
  public void injectMembers(ThirdAccountListFragment instance) {
    // The provider is read on every injection, not once.
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
  }

  public static void injectMIsOverseaOp(ThirdAccountListFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }
}
