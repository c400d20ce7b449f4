package com.platform.usercenter.ui.cysalia;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills CysaLiaAccountFragment.mFactory. This must run before the fragment's onCreate, which reads
 * mFactory to build its ViewModel. injectMembers calls the provider's get() once per fragment.
 */
public final class CysaLiaAccountFragment_MembersInjector implements MembersInjector<CysaLiaAccountFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public CysaLiaAccountFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<CysaLiaAccountFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new CysaLiaAccountFragment_MembersInjector(mFactoryProvider);
    }

    public void injectMembers(CysaLiaAccountFragment cysaLiaAccountFragment) {
        injectMFactory(cysaLiaAccountFragment, this.mFactoryProvider.get());
    }

    public static void injectMFactory(CysaLiaAccountFragment cysaLiaAccountFragment, ViewModelProvider.Factory factory) {
        cysaLiaAccountFragment.mFactory = factory;
    }
}
