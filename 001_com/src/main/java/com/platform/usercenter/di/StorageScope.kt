package com.platform.usercenter.di

/**
 * Runtime-retained marker on both components and every StorageModule provider.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
internal annotation class StorageScope
