/*
 * A static setter writes the factory into the fragment's viewModelFactory field, which therefore
 * can be neither private nor final.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets viewModelFactory on UserBiometricFragment from the login-security component.
 */
public final class UserBiometricFragment_MembersInjector {

    private UserBiometricFragment_MembersInjector() {
    }

    public static void injectViewModelFactory(UserBiometricFragment instance, ViewModelProvider.Factory viewModelFactory) {
        // A null instance throws NullPointerException here.
        instance.viewModelFactory = viewModelFactory;
    }
}
