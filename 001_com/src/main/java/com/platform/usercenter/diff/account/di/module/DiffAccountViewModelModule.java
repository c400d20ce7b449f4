/*
 * Binds DiffAccountViewModel into the ViewModel type under its ViewModelKey, and
 * DiffAccountViewModelFactory as the ViewModelProvider.Factory.
 */
package com.platform.usercenter.diff.account.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.di.module.ViewModelKey;
import com.platform.usercenter.diff.account.viewmodule.DiffAccountViewModel;
import com.platform.usercenter.diff.account.viewmodule.DiffAccountViewModelFactory;

public abstract class DiffAccountViewModelModule {

    /**
     * The key annotation ties this binding to the DiffAccountViewModel class.
     */
    @ViewModelKey(DiffAccountViewModel.class)
    abstract ViewModel provideAccountViewModel(DiffAccountViewModel viewModel);

    /**
     * Lets code that asks for a ViewModelProvider.Factory receive DiffAccountViewModelFactory.
     */
    abstract ViewModelProvider.Factory buildViewModelFactory(DiffAccountViewModelFactory viewModelFactory);
}
