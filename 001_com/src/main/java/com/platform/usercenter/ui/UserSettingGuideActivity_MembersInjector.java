/*
 * Dagger members injector for UserSettingGuideActivity. It holds one Provider per injected value.
 * injectMembers pulls each value once and writes it into the activity's package-visible fields,
 * passing the pad flag to BaseAccountActivity_MembersInjector. ctaAuthority reads mDiffProvider
 * and prepare reads mFactory, so injection has to happen before those methods run.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.viewmodel.AdapterViewModel;

public final class UserSettingGuideActivity_MembersInjector implements MembersInjector<UserSettingGuideActivity> {

    /**
     * This value is stored through the base class injector rather than through a field declared on
     * UserSettingGuideActivity.
     */
    private final Provider<Boolean> mIsPadProvider;

    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    private final Provider<AdapterViewModel> mAdapterViewModelProvider;

    private final Provider<IDiffProvider> mDiffProvider;

    private final Provider<Boolean> mHasWesternEuropeProvider;

    private final Provider<Boolean> mIsRedProvider;

    private final Provider<Boolean> mIsExpProvider;

    public UserSettingGuideActivity_MembersInjector(Provider<Boolean> isPadProvider,
                                                    Provider<ViewModelProvider.Factory> factoryProvider,
                                                    Provider<AdapterViewModel> adapterViewModelProvider, Provider<IDiffProvider> diffProvider,
                                                    Provider<Boolean> hasWesternEuropeProvider, Provider<Boolean> isRedProvider,
                                                    Provider<Boolean> isExpProvider) {
        mIsPadProvider = isPadProvider;
        mFactoryProvider = factoryProvider;
        mAdapterViewModelProvider = adapterViewModelProvider;
        mDiffProvider = diffProvider;
        mHasWesternEuropeProvider = hasWesternEuropeProvider;
        mIsRedProvider = isRedProvider;
        mIsExpProvider = isExpProvider;
    }

    /**
     * Each provider's get() is called once per injection, so the provider's own scoping decides
     * whether instances are shared. The writes are independent field assignments, so their order
     * does not matter.
     */
    @Override
    public void injectMembers(UserSettingGuideActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
        injectMFactory(instance, mFactoryProvider.get());
        injectMAdapterViewModel(instance, mAdapterViewModelProvider.get());
        injectMDiffProvider(instance, mDiffProvider.get());
        injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
        injectMIsRed(instance, mIsRedProvider.get());
        injectMIsExp(instance, mIsExpProvider.get());
    }

    /**
     * Static factory that passes the seven providers to the constructor in the same order.
     */
    public static MembersInjector<UserSettingGuideActivity> create(Provider<Boolean> isPadProvider,
                                                                  Provider<ViewModelProvider.Factory> factoryProvider,
                                                                  Provider<AdapterViewModel> adapterViewModelProvider, Provider<IDiffProvider> diffProvider,
                                                                  Provider<Boolean> hasWesternEuropeProvider, Provider<Boolean> isRedProvider,
                                                                  Provider<Boolean> isExpProvider) {
        return new UserSettingGuideActivity_MembersInjector(isPadProvider, factoryProvider,
                adapterViewModelProvider, diffProvider, hasWesternEuropeProvider, isRedProvider,
                isExpProvider);
    }

    /**
     * Package-visible static setters like this one let the injector assign fields that are not
     * private, and each one can be called alone to set a single value.
     */
    public static void injectMFactory(UserSettingGuideActivity instance,
                                      ViewModelProvider.Factory factory) {
        instance.mFactory = factory;
    }

    public static void injectMHasWesternEurope(UserSettingGuideActivity instance,
                                               boolean hasWesternEurope) {
        instance.mHasWesternEurope = hasWesternEurope;
    }

    public static void injectMIsRed(UserSettingGuideActivity instance, boolean isRed) {
        instance.mIsRed = isRed;
    }

    public static void injectMIsExp(UserSettingGuideActivity instance, boolean isExp) {
        instance.mIsExp = isExp;
    }

    public static void injectMAdapterViewModel(UserSettingGuideActivity instance,
                                               AdapterViewModel adapterViewModel) {
        instance.mAdapterViewModel = adapterViewModel;
    }

    public static void injectMDiffProvider(UserSettingGuideActivity instance,
                                           IDiffProvider diffProvider) {
        instance.mDiffProvider = diffProvider;
    }
}
