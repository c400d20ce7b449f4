package com.platform.usercenter.provider

/**
 * Log tag for messages written from this file.
 */
private const val TAG: String = "StorageProvider"
