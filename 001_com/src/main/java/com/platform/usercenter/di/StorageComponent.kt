/*
 * Storage-scoped component with the same @Local repositories, StorageProvider injection and open
 * flag as CoreComponent, but without the Retrofit accessor.
 */
package com.platform.usercenter.di

import com.platform.usercenter.account.di.Local
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository
import com.platform.usercenter.account.storage.repository.IStorageRepository
import com.platform.usercenter.provider.StorageProvider

@StorageScope
interface StorageComponent {

    @Local
    fun storageRepository(): IStorageRepository

    @Local
    fun accountTokenRepository(): IAccountTokenRepository

    fun inject(storageProvider: StorageProvider)

    fun isOpen(): Boolean
}
