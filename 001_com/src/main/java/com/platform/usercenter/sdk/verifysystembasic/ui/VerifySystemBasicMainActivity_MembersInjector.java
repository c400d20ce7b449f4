/*
 * Fills three fields of a VerifySystemBasicMainActivity in a fixed order: the component resolved
 * from its provider, the factory provider stored unresolved, and a factory resolved from the
 * second provider. The static inject methods write each field directly, so a single field can be
 * set without a full injector.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifySystemBasicMainActivity_MembersInjector implements MembersInjector<VerifySystemBasicMainActivity> {
  private final Provider<VerifySystemBasicComponent> mVerifySystemBasicComponentProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider2;

  public VerifySystemBasicMainActivity_MembersInjector(
      Provider<VerifySystemBasicComponent> mVerifySystemBasicComponentProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider2) {
    this.mVerifySystemBasicComponentProvider = mVerifySystemBasicComponentProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mFactoryProvider2 = mFactoryProvider2;
  }

  public static MembersInjector<VerifySystemBasicMainActivity> create(
      Provider<VerifySystemBasicComponent> mVerifySystemBasicComponentProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider2) {
    return new VerifySystemBasicMainActivity_MembersInjector(mVerifySystemBasicComponentProvider, mFactoryProvider, mFactoryProvider2);
  }

  @Override
  public void injectMembers(VerifySystemBasicMainActivity instance) {
    // The component is resolved at injection time, so the activity holds whichever instance the
    // provider supplies then.
    injectMVerifySystemBasicComponent(instance, mVerifySystemBasicComponentProvider.get());
    // The provider itself is stored, which lets the activity obtain factories later instead of
    // using only the instance fixed here.
    injectMFactoryProvider(instance, mFactoryProvider);
    // This factory is resolved once and held directly; later provider changes do not reach it.
    injectMFactory(instance, mFactoryProvider2.get());
  }

  public static void injectMVerifySystemBasicComponent(VerifySystemBasicMainActivity instance,
      VerifySystemBasicComponent mVerifySystemBasicComponent) {
    instance.mVerifySystemBasicComponent = mVerifySystemBasicComponent;
  }

  public static void injectMFactoryProvider(VerifySystemBasicMainActivity instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    instance.mFactoryProvider = mFactoryProvider;
  }

  public static void injectMFactory(VerifySystemBasicMainActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
