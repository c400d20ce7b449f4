/*
 * Dagger members injector that fills ThirdSetPassFragment.mFactory: injectMembers asks the
 * provider for a factory on each call and assigns it through injectMFactory, which writes the
 * package-visible field directly.
 */
package com.platform.usercenter.third.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdSetPassFragment_MembersInjector implements MembersInjector<ThirdSetPassFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public ThirdSetPassFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<ThirdSetPassFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new ThirdSetPassFragment_MembersInjector(mFactoryProvider);
    }

    public void injectMembers(ThirdSetPassFragment instance) {
        injectMFactory(instance, mFactoryProvider.get());
    }

    /**
     * Can also be called on its own to set the factory without a provider.
     */
    public static void injectMFactory(ThirdSetPassFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
