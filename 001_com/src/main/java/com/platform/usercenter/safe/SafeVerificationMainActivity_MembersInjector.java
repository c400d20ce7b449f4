/*
 * Injects a ViewModelProvider.Factory into SafeVerificationMainActivity for Dagger. The injector
 * keeps a Provider, and injectMembers asks it for a factory, then writes that factory into the
 * activity's viewModelFactory field through injectMFactory.
 */
package com.platform.usercenter.safe;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SafeVerificationMainActivity_MembersInjector implements MembersInjector<SafeVerificationMainActivity> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public SafeVerificationMainActivity_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.mFactoryProvider = provider;
    }

    public static MembersInjector<SafeVerificationMainActivity> create(Provider<ViewModelProvider.Factory> provider) {
        return new SafeVerificationMainActivity_MembersInjector(provider);
    }

    public static void injectMFactory(SafeVerificationMainActivity safeVerificationMainActivity, ViewModelProvider.Factory mFactory) {
        safeVerificationMainActivity.viewModelFactory = mFactory;
    }

    public void injectMembers(SafeVerificationMainActivity safeVerificationMainActivity) {
        // The provider is asked at injection time rather than at construction, so each injected
        // activity gets whatever instance the provider returns at that moment.
        injectMFactory(safeVerificationMainActivity, this.mFactoryProvider.get());
    }
}
