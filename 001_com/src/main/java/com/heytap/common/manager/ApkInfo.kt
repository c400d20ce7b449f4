package com.heytap.common.manager

import android.content.Context
import com.heytap.common.Logger
import service.AppInfoProvider

/** The running app's package, read from its context. */
class ApkInfo(private val context: Context, private val logger: Logger) : AppInfoProvider {

    override fun appId(): String = context.packageName

    override fun getPackageName(): String = context.packageName
}
