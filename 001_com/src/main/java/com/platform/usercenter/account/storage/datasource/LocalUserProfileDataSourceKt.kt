/*
 * Shared-preferences key for the user profile's last request time.
 */
@file:JvmName("LocalUserProfileDataSourceKt")

package com.platform.usercenter.account.storage.datasource

const val USER_INFO_LAST_REQUEST_TIME = "USER_INFO_LAST_REQUEST_TIME"
