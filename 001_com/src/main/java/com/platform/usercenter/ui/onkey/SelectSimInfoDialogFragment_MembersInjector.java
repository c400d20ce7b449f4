/*
 * Assigns three dependencies straight into the fields of SelectSimInfoDialogFragment, so those
 * fields cannot be private. injectMembers asks each Provider for a value on every call, in the
 * order factory, subscription list, then flag. The static inject methods let each field be set on
 * its own.
 */
package com.platform.usercenter.ui.onkey;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.List;

public final class SelectSimInfoDialogFragment_MembersInjector implements MembersInjector<SelectSimInfoDialogFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    private final Provider<Boolean> mIsExpProvider;
    private final Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider;
    /**
     * Parameter order differs from field declaration order; create() uses this same order, so
     * callers must pass factory, subscription list, then flag.
     */
    public SelectSimInfoDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider, Provider<Boolean> mIsExpProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
        this.mIsExpProvider = mIsExpProvider;
    }

    public static MembersInjector<SelectSimInfoDialogFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider, Provider<Boolean> mIsExpProvider) {
        return new SelectSimInfoDialogFragment_MembersInjector(mFactoryProvider, mSubscriptionInfoProvider, mIsExpProvider);
    }
    public static void injectMFactory(SelectSimInfoDialogFragment fragment, ViewModelProvider.Factory factory) {
        fragment.mFactory = factory;
    }
    public static void injectMIsExp(SelectSimInfoDialogFragment fragment, boolean isExp) {
        // Takes a primitive; injectMembers unboxes the Provider's Boolean, so a null from that
        // provider throws NullPointerException.
        fragment.mIsExp = isExp;
    }
    public static void injectMSubscriptionInfo(SelectSimInfoDialogFragment fragment, List<SubscriptionInfo> list) {
        fragment.mSubscriptionInfo = list;
    }
    public void injectMembers(SelectSimInfoDialogFragment fragment) {
        // Each call to injectMembers fetches new values from the providers; whether they are new
        // objects depends on how the providers are bound.
        injectMFactory(fragment, mFactoryProvider.get());
        injectMSubscriptionInfo(fragment, mSubscriptionInfoProvider.get());
        injectMIsExp(fragment, mIsExpProvider.get());
    }
}
