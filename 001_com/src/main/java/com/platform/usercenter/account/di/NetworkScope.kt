/*
 * Documented runtime annotation placed on the network component and its Retrofit provider.
 */
package com.platform.usercenter.account.di

import kotlin.annotation.AnnotationRetention.RUNTIME

@MustBeDocumented
@Retention(RUNTIME)
annotation class NetworkScope
