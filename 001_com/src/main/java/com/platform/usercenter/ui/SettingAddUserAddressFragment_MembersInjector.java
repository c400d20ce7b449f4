package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets viewModelFactory on SettingAddUserAddressFragment (a field of this package) for the user-info component.
 */
public final class SettingAddUserAddressFragment_MembersInjector {
    private SettingAddUserAddressFragment_MembersInjector() {
    }

    public static void injectViewModelFactory(SettingAddUserAddressFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
