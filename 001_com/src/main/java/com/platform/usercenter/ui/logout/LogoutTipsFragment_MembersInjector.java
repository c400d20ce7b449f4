/*
 * Sets LogoutTipsFragment's mFactory and mIsScreenPass from two Dagger providers. injectMembers
 * asks each provider for a value on every call and assigns it through the static inject methods,
 * which can also be called alone for a single field. It must run before the fragment's onCreate,
 * which reads both fields.
 */
package com.platform.usercenter.ui.logout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LogoutTipsFragment_MembersInjector implements MembersInjector<LogoutTipsFragment> {
   private final Provider<ViewModelProvider.Factory> mFactoryProvider;
   private final Provider<Boolean> mIsScreenPassProvider;

   public LogoutTipsFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsScreenPassProvider) {
      this.mFactoryProvider = mFactoryProvider;
      this.mIsScreenPassProvider = mIsScreenPassProvider;
   }

   public static MembersInjector<LogoutTipsFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsScreenPassProvider) {
      return new LogoutTipsFragment_MembersInjector(mFactoryProvider, mIsScreenPassProvider);
   }

   public static void injectMFactory(LogoutTipsFragment instance, ViewModelProvider.Factory mFactory) {
      instance.mFactory = mFactory;
   }

   public static void injectMIsScreenPass(LogoutTipsFragment instance, boolean mIsScreenPass) {
      instance.mIsScreenPass = mIsScreenPass;
   }

   public void injectMembers(LogoutTipsFragment instance) {
      injectMFactory(instance, this.mFactoryProvider.get());
      // Unboxing throws NullPointerException if the provider returns null.
      injectMIsScreenPass(instance, this.mIsScreenPassProvider.get().booleanValue());
   }
}
