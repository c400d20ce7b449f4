package com.platform.usercenter.verify.di

import com.platform.usercenter.core.di.component.HtClientComponent
import com.platform.usercenter.verify.di.scope.VerifyScope
import dagger.Component
import retrofit2.Retrofit

/**
 * Retrofit comes from HtClientComponent, which must expose it; bindings in this scope live as long
 * as this component instance.
 */
@VerifyScope
@Component(
        dependencies = [(HtClientComponent::class)]
)
interface VerifyComponent {
    /**
     * HT [Retrofit] instance.
     *
     * @return HT [Retrofit] instance.
     */
    val retrofit: Retrofit

    /**
     * Provide [VerifyCoreComponent]
     *
     * @return [VerifyCoreComponent]
     */
    fun provideVerifyCoreComponentFactory(): VerifyCoreComponent.Factory


    /**
     * Dagger factories reject a null argument here unless it is marked nullable.
     */
    @Component.Factory
    interface Factory {
        /**
         * create instance of [VerifyComponent]
         *
         * @return instance of [VerifyComponent]
         */
        fun create(ssoComponent: HtClientComponent): VerifyComponent
    }
}
