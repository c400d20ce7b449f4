/*
 * Dagger members injector that fills LogoutRemindFragment.mFactory from a provider: injectMembers
 * asks the provider for a value on each call, create wraps a provider, and injectMFactory writes
 * the field directly.
 */
package com.platform.usercenter.ui.logout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LogoutRemindFragment_MembersInjector implements MembersInjector<LogoutRemindFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public LogoutRemindFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
        this.mFactoryProvider = factoryProvider;
    }

    public static MembersInjector<LogoutRemindFragment> create(Provider<ViewModelProvider.Factory> factoryProvider) {
        return new LogoutRemindFragment_MembersInjector(factoryProvider);
    }

    @Override
    public void injectMembers(LogoutRemindFragment instance) {
        // The provider is read at injection time, not when this injector is built.
        injectMFactory(instance, mFactoryProvider.get());
    }

    public static void injectMFactory(LogoutRemindFragment instance, ViewModelProvider.Factory factory) {
        instance.mFactory = factory;
    }
}
