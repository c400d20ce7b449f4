/*
 * Lazily builds and caches two dependency-injection components from one process-wide instance.
 * get() creates that instance once, using double-checked locking on the companion. Each component
 * getter builds its component on the first call and returns the cached one after that. The same
 * StorageModule instance feeds both builders, and the core component also takes HtClient's network
 * component at the moment it is first built.
 */
package com.platform.usercenter.inject

import com.platform.usercenter.components.HtClient
import com.platform.usercenter.di.CoreComponent
import com.platform.usercenter.di.DaggerCoreComponent
import com.platform.usercenter.di.DaggerStorageComponent
import com.platform.usercenter.di.StorageComponent
import com.platform.usercenter.di.StorageModule

class CoreInject private constructor(storageModule: StorageModule) {
    private var mCoreComponent: CoreComponent? = null

    private var mStorageComponent: StorageComponent? = null

    /**
     * Shared by both component builders, so the two components draw their storage bindings from
     * one module object.
     */
    private val storageModule = storageModule

    private fun initCoreComponent() {
        mCoreComponent = DaggerCoreComponent.builder()
            .storageModule(storageModule)
            .networkComponent(HtClient.get().getCoreComponent())
            .build()
    }

    private fun initStorageComponent() {
        mStorageComponent = DaggerStorageComponent.builder()
            .storageModule(storageModule)
            .build()
    }

    @Synchronized
    fun getCoreComponent(): CoreComponent {
        if (mCoreComponent == null) {
            this.initCoreComponent()
        }
        return mCoreComponent!!
    }

    @Synchronized
    fun getStorageComponent(): StorageComponent {
        if (mStorageComponent == null) {
            this.initStorageComponent()
        }
        return mStorageComponent!!
    }

    companion object {
        @Volatile
        private var instance: CoreInject? = null

        fun get(): CoreInject {
            return instance
                ?: synchronized(this) {
                    instance ?: CoreInject(StorageModule()).also { instance = it }
                }
        }
    }
}
