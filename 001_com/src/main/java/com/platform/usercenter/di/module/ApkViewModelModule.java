/*
 * Contributes five ViewModel classes to a class-keyed map multibinding and binds
 * ViewModelProvider.Factory to ApkViewModelFactory. Each @Binds only makes an existing binding
 * visible under a supertype, so every concrete class named here must already be injectable in the
 * same graph.
 */
package com.platform.usercenter.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.ApkViewModelFactory;
import com.platform.usercenter.viewmodel.AuthViewModel;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import com.platform.usercenter.viewmodel.ProtectViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class ApkViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ApkViewModel.class)
    abstract ViewModel provideApkViewModel(ApkViewModel questionViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel.class)
    abstract ViewModel provideAuthViewModel(AuthViewModel authViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ProtectViewModel.class)
    abstract ViewModel provideProtectViewModel(ProtectViewModel protectViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LogoutViewModel.class)
    abstract ViewModel provideLogoutViewModel(LogoutViewModel logoutViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FindPhoneViewModel.class)
    abstract ViewModel provideFindPhoneViewModel(FindPhoneViewModel findPhoneViewModel);

    /**
     * This binding carries no scope, so whether callers share one factory instance depends only on
     * how ApkViewModelFactory itself is bound.
     */
    @Binds
    abstract ViewModelProvider.Factory buildViewModelFactory(
            ApkViewModelFactory factory);
}
