/*
 * Dagger MembersInjector that fills UserCenterContainerActivity's injected fields. It keeps one
 * Provider per field and, in injectMembers, takes one value from each. It sets mIsPad through the
 * base class's injector first, then sets mFactory and mIsExp directly. Those fields are
 * package-private and this class shares their package, so the static setters can write them.
 */
package com.platform.usercenter.ui.open;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

public final class UserCenterContainerActivity_MembersInjector implements
		MembersInjector<UserCenterContainerActivity> {
  private final Provider<Boolean> mIsPadProvider;
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;
  private final Provider<Boolean> mIsExpProvider;

  public UserCenterContainerActivity_MembersInjector(
      Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  /**
   * Factory method that builds an injector holding the three providers.
   */
  public static MembersInjector<UserCenterContainerActivity> create(
      Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new UserCenterContainerActivity_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  /**
   * The base class's field is set first, then this class's own two fields, each with a fresh get()
   * from its provider.
   */
  @Override
  public void injectMembers(UserCenterContainerActivity instance) {
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  /**
   * Sets the value for the {@link UserCenterContainerActivity#mFactory} field.
   */
  public static void injectMFactory(UserCenterContainerActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Sets the value for the {@link UserCenterContainerActivity#mIsExp} field.
   */
  public static void injectMIsExp(UserCenterContainerActivity instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
