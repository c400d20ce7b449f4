package com.platform.usercenter.ac.upward.di.scope

import java.lang.annotation.Documented
import javax.inject.Scope

/**
 * 说明：Upward component scope
 *
 *
 */
@Scope
@Documented
@Retention(AnnotationRetention.RUNTIME)
annotation class UpwardScope
