/*
 * Declares the Dagger subcomponent that injects VerifyMainActivity, drawing repository and view
 * model bindings from its two modules. The parent VerifyComponent exposes this subcomponent's
 * factory, and scoped dependencies live in VerifyCoreScope for as long as the created subcomponent
 * does.
 */
package com.platform.usercenter.verify.di

import com.platform.usercenter.verify.di.module.VerifyRepositoryModule
import com.platform.usercenter.verify.di.module.VerifyViewModelModule
import com.platform.usercenter.verify.di.scope.VerifyCoreScope
import com.platform.usercenter.verify.ui.VerifyMainActivity
import dagger.Subcomponent

@VerifyCoreScope
@Subcomponent(
        modules = [VerifyRepositoryModule::class,
    VerifyViewModelModule::class]
)
interface VerifyCoreComponent {
    /**
     * inject
     *
     * @param verifyMainActivity [VerifyMainActivity]
     */
    fun injectComponent(verifyMainActivity: VerifyMainActivity)

    @Subcomponent.Factory
    interface Factory {
        /**
         * create
         *
         * @return [VerifyCoreComponent]
         */
        fun create(): VerifyCoreComponent
    }
}
