/*
 * provideViewModelFactory fills a map from view-model class to creator and hands it to
 * LoginSecurityViewModelFactory. Every creator closes over the same repository.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.repository.LoginSecurityRepository;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The view models of the login-security screens, each built on the one repository.
 */
public final class LoginSecurityViewModelModule {

    private LoginSecurityViewModelModule() {
    }

    public static ViewModelProvider.Factory provideViewModelFactory(LoginSecurityRepository repository) {
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new HashMap<>();
        // A lambda runs only when its class is requested, and each run builds a new view model
        // rather than sharing one.
        creators.put(LoginSecurityViewModel.class, () -> new LoginSecurityViewModel(repository));
        creators.put(ManageLoginInfoModel.class, () -> new ManageLoginInfoModel(repository));
        creators.put(OnlineDeviceViewModel.class, () -> new OnlineDeviceViewModel(repository));
        return new LoginSecurityViewModelFactory(creators);
    }
}
