/*
 * Marker annotation with no members, kept at runtime.
 */
package com.platform.usercenter.account.di

import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
annotation class Local
