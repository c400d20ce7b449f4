package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A Dagger MembersInjector that fills ShowGotoRegisterFragment's package-private mFactory and
 * mIsExp fields from two providers. Each injectMembers call takes one fresh value from each
 * provider. The static inject methods can also set a field directly. The Boolean from
 * mIsExpProvider is unboxed into a boolean parameter, so a null from that provider throws
 * NullPointerException.
 */
public final class ShowGotoRegisterFragment_MembersInjector implements MembersInjector<ShowGotoRegisterFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public ShowGotoRegisterFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<ShowGotoRegisterFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new ShowGotoRegisterFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(ShowGotoRegisterFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(ShowGotoRegisterFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(ShowGotoRegisterFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
