/*
 * injectViewModelFactory checks the target's runtime class against six screen types in turn and
 * writes the factory into the field of the first match.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets viewModelFactory on the login-security screens of this package. Other targets are left
 * as they are.
 */
public final class LoginSecurityUi_MembersInjector {

    private LoginSecurityUi_MembersInjector() {
    }

    public static void injectViewModelFactory(Object target, ViewModelProvider.Factory viewModelFactory) {
        // The first matching instanceof wins, so a subclass would have to be tested before its
        // parent. A null target matches nothing and is skipped.
        if (target instanceof LoginSecurityActivity) {
            ((LoginSecurityActivity) target).viewModelFactory = viewModelFactory;
        } else if (target instanceof LoginRecodeListFragment) {
            ((LoginRecodeListFragment) target).viewModelFactory = viewModelFactory;
        } else if (target instanceof UserOnlineDeviceListFragment) {
            ((UserOnlineDeviceListFragment) target).viewModelFactory = viewModelFactory;
        } else if (target instanceof LoggedDeviceFetchCodeFragment) {
            ((LoggedDeviceFetchCodeFragment) target).viewModelFactory = viewModelFactory;
        } else if (target instanceof LoginInfoDetailFragment) {
            ((LoginInfoDetailFragment) target).viewModelFactory = viewModelFactory;
        } else if (target instanceof LoginInfoDetailFragment.LoginInfoDetailMessageFragment) {
            ((LoginInfoDetailFragment.LoginInfoDetailMessageFragment) target).viewModelFactory = viewModelFactory;
        }
    }
}
