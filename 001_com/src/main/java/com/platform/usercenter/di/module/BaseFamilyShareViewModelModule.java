/*
 * Provides the family-sharing ViewModelProvider.Factory and adds two ViewModel classes to the
 * class-keyed ViewModel map.
 */
package com.platform.usercenter.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.di.scope.FamilyCoreScope;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModelFactory;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class BaseFamilyShareViewModelModule {

    @Binds
    @FamilyCoreScope
    abstract ViewModelProvider.Factory buildViewModelFactory(FamilyShareViewModelFactory factory);

    @Binds
    @IntoMap
    @ViewModelKey(FamilyShareViewModel.class)
    abstract ViewModel provideFamilyShareViewModel(FamilyShareViewModel familySharedViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FamilyShareSessionViewModel.class)
    abstract ViewModel provideFamilySessionViewModel(FamilyShareSessionViewModel sessionViewModel);

}
