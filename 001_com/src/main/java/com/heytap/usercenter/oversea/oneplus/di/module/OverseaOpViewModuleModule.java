/*
 * Pairs ViewModelProvider.Factory with DiffOpAccountViewModelFactory and registers
 * DiffOpAccountViewModel under a class key. The factory can then find the view model by its class.
 */
package com.heytap.usercenter.oversea.oneplus.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModel;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModelFactory;
import com.platform.usercenter.di.module.ViewModelKey;

public abstract class OverseaOpViewModuleModule {
    abstract ViewModelProvider.Factory buildViewModelFactory(DiffOpAccountViewModelFactory factory);

    /**
     * The key is the view model's class literal, so a lookup by DiffOpAccountViewModel.class
     * reaches this entry.
     */
    @ViewModelKey(DiffOpAccountViewModel.class)
    abstract ViewModel provideDiffOpAccountViewModel(DiffOpAccountViewModel accountViewModel);
}
