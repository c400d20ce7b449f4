/*
 * Storage-scoped component that exposes the @Local account and token repositories, an injection
 * entry for StorageProvider, the open-SDK flag and a Retrofit instance.
 */
package com.platform.usercenter.di

import com.platform.usercenter.account.di.Local
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository
import com.platform.usercenter.account.storage.repository.IStorageRepository
import com.platform.usercenter.provider.StorageProvider
import retrofit2.Retrofit

@StorageScope
interface CoreComponent {

    @Local
    fun storageRepository(): IStorageRepository

    @Local
    fun accountTokenRepository(): IAccountTokenRepository

    fun inject(storageProvider: StorageProvider)

    fun isOpen(): Boolean

    fun getRetrofit(): Retrofit
}
