/*
 * Declares a marker annotation that is documented and retained at runtime, so reflection can read
 * it.
 */
package com.platform.usercenter.verify.di.scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.annotation.MustBeDocumented

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class VerifyCoreScope
