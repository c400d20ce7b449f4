/*
 * Fills the injected fields of a BootVerifyMainLoginFragment from three providers supplied at
 * construction. injectMembers asks each provider once per call and sets, in order, the pad flag
 * through the base fragment's injector, then the ViewModel factory, then mIsExp.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BootVerifyMainLoginFragment_MembersInjector implements MembersInjector<BootVerifyMainLoginFragment> {
    
    private final Provider<Boolean> mIsPadProvider;
    
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    
    private final Provider<Boolean> mIsExpProvider;
    
    public BootVerifyMainLoginFragment_MembersInjector(final Provider<Boolean> mIsPadProvider, final Provider<ViewModelProvider.Factory> mFactoryProvider, final Provider<Boolean> mIsExpProvider) {
        this.mIsPadProvider = mIsPadProvider;
        this.mFactoryProvider = mFactoryProvider;
        this.mIsExpProvider = mIsExpProvider;
    }
    
    public static MembersInjector<BootVerifyMainLoginFragment> create(final Provider<Boolean> isPadProvider, final Provider<ViewModelProvider.Factory> factoryProvider, final Provider<Boolean> isExpProvider) {
        return new BootVerifyMainLoginFragment_MembersInjector(isPadProvider, factoryProvider, isExpProvider);
    }
    
    /**
     * Static setters let code that already holds the values assign them without a provider; they
     * write the fragment fields directly with no checks.
     */
    public static void injectMFactory(final BootVerifyMainLoginFragment instance, final ViewModelProvider.Factory private_mFactory) {
        instance.mFactory = private_mFactory;
    }
    
    public static void injectMIsExp(final BootVerifyMainLoginFragment instance, final boolean private_mIsExp) {
        instance.mIsExp = private_mIsExp;
    }
    
    public void injectMembers(final BootVerifyMainLoginFragment instance) {
        // The pad flag belongs to BaseBootFragment, so its setter lives in that class's injector.
        BaseBootFragment_MembersInjector.injectMIsPad(instance, this.mIsPadProvider.get());
        injectMFactory(instance, this.mFactoryProvider.get());
        injectMIsExp(instance, this.mIsExpProvider.get());
    }
}
