/*
 * Fills HalfLoginSetPwdFragment.mFactory, which the fragment needs in onCreate to get its view
 * models. injectMembers fetches a value from the provider on every call and passes it to the
 * static injectMFactory, which can also be called directly.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HalfLoginSetPwdFragment_MembersInjector implements MembersInjector<HalfLoginSetPwdFragment>{

    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public HalfLoginSetPwdFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<HalfLoginSetPwdFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new HalfLoginSetPwdFragment_MembersInjector(mFactoryProvider);
    }

    public static void injectMFactory(HalfLoginSetPwdFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }

    @Override
    public void injectMembers(HalfLoginSetPwdFragment instance) {
        // Calls get on each injection; whether this returns the same Factory every time depends on
        // how the provider is bound.
        injectMFactory(instance, mFactoryProvider.get());
    }
}
