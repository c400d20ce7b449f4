/*
 * Dagger injection for BiometricSelectAcFragment: the constructor or create stores a factory
 * provider, and injectMembers fetches a factory from it and writes it into the fragment's mFactory
 * through injectMFactory.
 */
package com.platform.usercenter.ui.biometric;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BiometricSelectAcFragment_MembersInjector implements MembersInjector<BiometricSelectAcFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public BiometricSelectAcFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<BiometricSelectAcFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new BiometricSelectAcFragment_MembersInjector(mFactoryProvider);
    }

    public void injectMembers(BiometricSelectAcFragment biometricSelectAcFragment) {
        // Calls get() once per fragment; whether every fragment gets the same instance depends on
        // how the provider is bound.
        injectMFactory(biometricSelectAcFragment, this.mFactoryProvider.get());
    }

    public static void injectMFactory(BiometricSelectAcFragment biometricSelectAcFragment, ViewModelProvider.Factory factory) {
        biometricSelectAcFragment.mFactory = factory;
    }
}
