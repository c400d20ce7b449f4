/*
 * Dagger members injector that fills ThirdCheckPwdFragment.mFactory from a Provider. injectMembers
 * asks the provider for a factory on every call and assigns it through the static injectMFactory,
 * which writes the package-private field directly.
 */
package com.platform.usercenter.third.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdCheckPwdFragment_MembersInjector implements MembersInjector<ThirdCheckPwdFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public ThirdCheckPwdFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<ThirdCheckPwdFragment> create(
            Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new ThirdCheckPwdFragment_MembersInjector(mFactoryProvider);
    }

    @Override
    public void injectMembers(ThirdCheckPwdFragment instance) {
        // Provider.get runs once per injection, so whether fragments share one factory depends on
        // how that binding is scoped.
        injectMFactory(instance, mFactoryProvider.get());
    }

    public static void injectMFactory(ThirdCheckPwdFragment instance,
            ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
