/*
 * Dagger members injector that fills BiometricLoginFragment.mFactory with a
 * ViewModelProvider.Factory. create wraps a provider, and injectMembers takes one factory from it
 * per call and passes it to the static injectMFactory, which can also be called directly.
 */
package com.platform.usercenter.ui.biometric;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BiometricLoginFragment_MembersInjector implements MembersInjector<BiometricLoginFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public BiometricLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<BiometricLoginFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new BiometricLoginFragment_MembersInjector(mFactoryProvider);
    }

    public void injectMembers(BiometricLoginFragment biometricLoginFragment) {
        // get() runs on every injection, so the provider's own binding decides whether fragments
        // share one factory instance.
        injectMFactory(biometricLoginFragment, this.mFactoryProvider.get());
    }

    public static void injectMFactory(BiometricLoginFragment biometricLoginFragment, ViewModelProvider.Factory factory) {
        biometricLoginFragment.mFactory = factory;
    }
}
