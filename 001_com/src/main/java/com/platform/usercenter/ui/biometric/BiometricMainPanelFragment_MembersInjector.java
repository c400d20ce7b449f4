/*
 * Assigns a ViewModelProvider.Factory to BiometricMainPanelFragment.mFactory for Dagger. The
 * injector holds only the provider; each injectMembers call asks it for a factory and passes that
 * to the static injectMFactory, which writes the field.
 */
package com.platform.usercenter.ui.biometric;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BiometricMainPanelFragment_MembersInjector implements MembersInjector<BiometricMainPanelFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public BiometricMainPanelFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<BiometricMainPanelFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new BiometricMainPanelFragment_MembersInjector(mFactoryProvider);
    }

    public void injectMembers(BiometricMainPanelFragment biometricMainPanelFragment) {
        injectMFactory(biometricMainPanelFragment, this.mFactoryProvider.get());
    }

    public static void injectMFactory(BiometricMainPanelFragment biometricMainPanelFragment, ViewModelProvider.Factory factory) {
        // Plain field write with no null check, so a null factory is stored as it is.
        biometricMainPanelFragment.mFactory = factory;
    }
}
