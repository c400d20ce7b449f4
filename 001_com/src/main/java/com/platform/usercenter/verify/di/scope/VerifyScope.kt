package com.platform.usercenter.verify.di.scope

import javax.inject.Scope

/** The scope of the verify screens' component. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class VerifyScope
