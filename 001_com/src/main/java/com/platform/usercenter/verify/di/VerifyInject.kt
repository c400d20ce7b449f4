/*
 * Keeps one process-wide VerifyInject. On first creation it builds the VerifyComponent from the
 * account module's client component, then serves VerifyCoreComponent factories from it. Calling
 * get() triggers that build, so it has to happen before any factory is requested.
 */
package com.platform.usercenter.verify.di

import dagger.android.HasAndroidInjector
import com.platform.usercenter.AccountInject
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

class VerifyInject : HasAndroidInjector, VerifyCoreComponentFactory {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    companion object {
        private var INSTANCE: VerifyInject? = null
        // Static and lateinit, and only set in init, so reading it before the first get() throws
        // UninitializedPropertyAccessException.
        private lateinit var mVerifyComponent: VerifyComponent

        fun get(): VerifyInject {
            if (null == INSTANCE) {
                synchronized(VerifyInject::class.java) {
                    if (null == INSTANCE) {
                        INSTANCE = VerifyInject()
                    }
                }
            }
            return INSTANCE!!
        }

    }

    init {
        val factory = DaggerVerifyComponent.factory()

        val ssoComponent = AccountInject.getInstance().getClientComponent()
        mVerifyComponent = factory.create(ssoComponent)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    fun inject(any: Any) {
        androidInjector.inject(any)
    }

    override fun provideVerifyCoreComponentFactory(): VerifyCoreComponent.Factory = mVerifyComponent.provideVerifyCoreComponentFactory()

}
