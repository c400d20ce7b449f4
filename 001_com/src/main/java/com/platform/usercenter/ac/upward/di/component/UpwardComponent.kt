/*
 * Dagger component for the upward scope: builds its graph from UpwardRepositoryModule and injects
 * it into an UpwardProvider.
 */
package com.platform.usercenter.ac.upward.di.component

import com.platform.usercenter.ac.upward.UpwardProvider
import com.platform.usercenter.ac.upward.di.module.UpwardRepositoryModule
import com.platform.usercenter.ac.upward.di.scope.UpwardScope
import dagger.Component

/**
 * 说明：upward component
 *
 *
 */
@UpwardScope
@Component(
    modules = [UpwardRepositoryModule::class]
)
interface UpwardComponent {
    fun injectProvider(upwardProvider: UpwardProvider)

}
