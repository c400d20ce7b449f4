/*
 * Declares the ViewModel bindings: three ViewModel classes, each keyed by its own class through
 * ViewModelKey, plus DiffViewModelFactory bound as the ViewModelProvider.Factory. Every method is
 * abstract, so the class carries declarations only and runs no logic of its own.
 */
package com.platform.usercenter.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.DiffViewModelFactory;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

public abstract class DiffViewModelModule {

    @ViewModelKey(RefreshTokenViewModel.class)
    abstract ViewModel provideRefreshTokenViewModel(RefreshTokenViewModel refreshTokenViewModel);

    @ViewModelKey(DiffViewModel.class)
    abstract ViewModel provideDiffViewModel(DiffViewModel viewModel);

    @ViewModelKey(SessionViewModel.class)
    abstract ViewModel provideSessionViewModel(SessionViewModel viewModel);

    abstract ViewModelProvider.Factory buildViewModelFactory(DiffViewModelFactory factory);
}
