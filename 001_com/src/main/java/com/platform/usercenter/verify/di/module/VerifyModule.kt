/*
 * Asks dagger.android to generate an injector subcomponent for VerifyMainActivity and add it to
 * the dispatching injector map.
 */
package com.platform.usercenter.verify.di.module

import com.platform.usercenter.verify.ui.VerifyMainActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class VerifyModule{

    @ContributesAndroidInjector
    abstract fun verifyActivityInject(): VerifyMainActivity?

}
