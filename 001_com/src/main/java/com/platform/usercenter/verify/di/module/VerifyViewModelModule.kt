/*
 * Wires view model creation: VerifyViewModelFactory is served wherever a ViewModelProvider.Factory
 * is injected, and VerifyNameModel joins a multibound map of ViewModel types keyed by its class.
 * Because of that key, a second binding using VerifyNameModel::class would fail the Dagger build.
 */
package com.platform.usercenter.verify.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.platform.usercenter.di.module.ViewModelKey
import com.platform.usercenter.verify.viewmodel.VerifyNameModel
import com.platform.usercenter.verify.viewmodel.VerifyViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Verify ViewModel Dependency Injection
 */
@Module
abstract class VerifyViewModelModule {

    @Binds
    abstract fun buildVerifyViewModelFactory(factory: VerifyViewModelFactory?): ViewModelProvider.Factory?

    @Binds
    @IntoMap
    @ViewModelKey(VerifyNameModel::class)
    abstract fun provideVerifyViewModel(verNameModel: VerifyNameModel?): ViewModel?

}
